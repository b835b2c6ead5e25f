/*
 * Routes a two-argument add call to one of several Guava builders or accumulators, picking the
 * container type from the kind fixed at construction. Each call casts target and element to the
 * types that kind expects, so a kind that does not match the target fails with ClassCastException
 * instead of adding.
 */
package ru.telvirix;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableRangeSet;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.Range;
import com.google.common.hash.BloomFilter;
import com.google.common.math.Stats;
import com.google.common.math.StatsAccumulator;

import java.util.function.BiConsumer;

// Adds an element to a collector container; kind selects the container type.
public final class AccumulatorConsumer implements BiConsumer {

    /**
     * Codes 0 to 5 select a container in the switch below; any other value takes the default
     * branch.
     */
    public final int kind;

    public AccumulatorConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object target, Object element) {

        switch (this.kind) {
            case 0:
                ((BloomFilter) target).put(element);
                return;
            case 1:
                ((ImmutableList.Builder) target).add(element);
                return;
            case 2:
                ((ImmutableSet.Builder) target).add(element);
                return;
            case 3:
                ((ImmutableRangeSet.Builder) target).add((Range) element);
                return;
            case 4:
                ((ImmutableSortedSet.Builder) target).add(element);
                return;
            case 5:
                ((StatsAccumulator) target).addAll((StatsAccumulator) element);
                return;
            default:
                // Any kind outside 0 to 5 lands here and hands the target and a Number element to
                // Stats.a.
                Stats.a((StatsAccumulator) target, (Number) element);
                return;
        }
    }
}
