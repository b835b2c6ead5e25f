package ru.telvirix;

import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableRangeMap;
import com.google.common.collect.ImmutableRangeSet;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.ImmutableSortedMap;
import com.google.common.collect.ImmutableSortedMultiset;
import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.ImmutableTable;
import com.google.common.collect.Multiset;
import com.google.common.hash.BloomFilter;
import com.google.common.math.Stats;
import com.google.common.math.StatsAccumulator;

import java.util.function.BinaryOperator;

/**
 * Merges two partial results for a collector; kind fixes the type both operands must have, and a
 * mismatched operand throws ClassCastException.
 */
public final class BuilderCombiner implements BinaryOperator {
  public final int kind;

  public BuilderCombiner(int kind) {
    this.kind = kind;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
@Override
  public Object apply(Object x, Object y) {
    // Kinds 1 to 10 and the default return x.combine(y); kinds 0, 11 and 12 use static helpers
    // instead. Any kind outside 0 to 12 is treated as an ImmutableTable builder.
    switch (kind) {
      case 0:
        return BloomFilter.a((BloomFilter) x, (BloomFilter) y);
      case 1:
        return ((ImmutableBiMap.Builder) x).combine(
            (ImmutableBiMap.Builder) y);
      case 2:
        return ((ImmutableRangeSet.Builder) x).combine(
            (ImmutableRangeSet.Builder) y);
      case 3:
        return ((ImmutableList.Builder) x).combine(
            (ImmutableList.Builder) y);
      case 4:
        return ((ImmutableSet.Builder) x).combine(
            (ImmutableSet.Builder) y);
      case 5:
        return ((ImmutableRangeMap.Builder) x).combine(
            (ImmutableRangeMap.Builder) y);
      case 6:
        return ((ImmutableMap.Builder) x).combine(
            (ImmutableMap.Builder) y);
      case 7:
        return ((ImmutableSortedSet.Builder) x).combine(
            (ImmutableSortedSet.Builder) y);
      case 8:
        return ((ImmutableListMultimap.Builder) x).combine(
            (ImmutableListMultimap.Builder) y);
      case 9:
        return ((ImmutableSetMultimap.Builder) x).combine(
            (ImmutableSetMultimap.Builder) y);
      case 10:
        return ((ImmutableSortedMap.Builder) x).combine(
            (ImmutableSortedMap.Builder) y);
      case 11:
        return ImmutableSortedMultiset.g(
            (Multiset) x, (Multiset) y);
      case 12:
        return Stats.c(
            (StatsAccumulator) x, (StatsAccumulator) y);
      default:
        return ((ImmutableTable.Builder) x).combine((ImmutableTable.Builder) y);
    }
  }
}
