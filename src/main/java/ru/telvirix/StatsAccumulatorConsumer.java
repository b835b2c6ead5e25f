/*
 * Adds the int argument to the StatsAccumulator passed as the object argument.
 */
package ru.telvirix;

import com.google.common.math.StatsAccumulator;

import java.util.function.ObjIntConsumer;

public final class StatsAccumulatorConsumer implements ObjIntConsumer {
    @Override
    public final void accept(Object v, int v2) {
        ((StatsAccumulator) v).add(v2);
    }
}
