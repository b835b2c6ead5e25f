/*
 * Holds one process-wide Instrumentation that a test runner registers and tests later fetch;
 * fetching fails with a message if none was registered.
 */
package com.google.android.apps.common.testing.testrunner;

import android.app.Instrumentation;

import com.google.android.apps.common.testing.testrunner.util.Checks;

import java.util.concurrent.atomic.AtomicReference;

/** Provides handle on the instrumentation under which the test is running. */
public final class InstrumentationRegistry {
    /**
     * An AtomicReference makes a registration on one thread visible to reads on another.
     */
    private static final AtomicReference<Instrumentation> instrumentationRef = new AtomicReference<>(null);

    private InstrumentationRegistry() {}

    public static Instrumentation getInstance() {
        return Checks.checkNotNull(instrumentationRef.get(), "No instrumentation registered. Must run under a registering instrumentation.");
    }

    public static void registerInstance(Instrumentation instrumentation) {
        instrumentationRef.set(instrumentation);
    }
}
