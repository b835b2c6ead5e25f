/*
 * Kotlin continuation that stores the value it is resumed with in result and clears completion; it
 * reports a fixed coroutine context.
 */
package ru.telvirix;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class ContinuationWrapper implements Continuation {
    public ScopeBlock scope;
    public Continuation completion;

    public Object result;

    @Override
    public final void resumeWith(Object o) {
        completion = null;
        result = o;
    }

    @Override
    public final CoroutineContext getContext() {
        return kotlin.coroutines.h.a;
    }
}
