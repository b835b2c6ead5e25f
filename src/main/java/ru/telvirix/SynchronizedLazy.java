/*
 * getValue returns b once it is set; otherwise it runs the initializer and tries to publish the
 * result. Threads that race may each compute a value, but only the first successful
 * compare-and-set is kept, and every caller then gets that winner.
 */
package ru.telvirix;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

// Lazy value published once via compare-and-set; the updater finds field "b" by name.
public final class SynchronizedLazy implements Lazy, Serializable {

    public static final AtomicReferenceFieldUpdater VALUE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(SynchronizedLazy.class, Object.class, "b");
    public volatile Initializer initializer;
    public volatile Object b;

    @Override
    public final Object getValue() {
        Object value = this.b;
        Uninitialized uninitialized = Uninitialized.VALUE;
        if (value != uninitialized) {
            return value;
        }
        // When initializer is null, the loop is skipped and b is returned as it stands.
        Initializer initializer = this.initializer;
        if (initializer != null) {
            Object newValue = ((Function0) initializer).invoke();
            AtomicReferenceFieldUpdater updater = VALUE_UPDATER;
            do {
                if (updater.compareAndSet(this, uninitialized, newValue)) {
                    // Releases the initializer once the value is published, so whatever it
                    // captured can be garbage collected.
                    this.initializer = null;
                    return newValue;
                }
            } while (updater.get(this) == uninitialized);
        }
        return this.b;
    }

    @Override
    public final String toString() {
        // Reads b directly rather than calling getValue, so printing never triggers
        // initialization.
        return this.b != Uninitialized.VALUE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
