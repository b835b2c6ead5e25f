/*
 * Thread factory that wraps each runnable in a new NamedThread.
 */
package ru.telvirix;

import java.util.concurrent.ThreadFactory;

public final class WorkerThreadFactory implements ThreadFactory {
    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        return new NamedThread(runnable);
    }
}
