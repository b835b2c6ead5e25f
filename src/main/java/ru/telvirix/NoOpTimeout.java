/*
 * Timeout whose deadline and timeout setters change nothing and return this, and whose deadline
 * check does nothing.
 */
package ru.telvirix;

import java.util.concurrent.TimeUnit;

public final class NoOpTimeout extends Timeout {
    @Override // ru.telvirix.Timeout
    public final Timeout deadline(long deadlineNanoTime) {
        return this;
    }

    @Override // ru.telvirix.Timeout
    public final void checkDeadline() {
    }

    @Override // ru.telvirix.Timeout
    public final Timeout timeout(long timeout, TimeUnit unit) {
        // The unit must still be non-null even though it is ignored.
        ArgumentChecks.checkNotNull(unit, "unit");
        return this;
    }
}
