/*
 * Supplier that defers one of three static AbstractNetwork calls until get. Style 0 calls
 * a(target, arg), style 1 calls b(target, arg), and any other style calls c(arg, target).
 */
package ru.telvirix;

import com.google.common.base.Supplier;
import com.google.common.graph.AbstractNetwork;

public final class GraphSupplier implements Supplier {
    public final int style;
    public final Object target;
    public final Object arg;

    public GraphSupplier(AbstractNetwork target, Object arg, int style) {
        this.style = style;
        this.target = target;
        this.arg = arg;
    }

    /**
     * Fixes style 2, so get takes the default branch and never casts target.
     */
    public GraphSupplier(Object arg, Object target) {
        this.style = 2;
        this.arg = arg;
        this.target = target;
    }

    @Override
    public final Object get() {
        switch (style) {
            case 0:
                return AbstractNetwork.a((AbstractNetwork) target, arg);
            case 1:
                return AbstractNetwork.b((AbstractNetwork) target, arg);
            default:
                return AbstractNetwork.c(arg, target);
        }
    }
}
