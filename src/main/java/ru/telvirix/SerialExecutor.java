/*
 * Runs submitted tasks one at a time on the wrapped TaskExecutor. Commands wait in the tasks
 * queue, and scheduleNext hands over only the head, recording it as activeTask; all queue and
 * activeTask access happens under lock.
 */
package ru.telvirix;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialExecutor implements Executor {
    public Runnable activeTask;
    public final TaskExecutor executor;
    public final Object lock = new Object();
    public final ArrayDeque tasks = new ArrayDeque();

    public SerialExecutor(TaskExecutor executor) {
        this.executor = executor;
    }

    /**
     * When the queue is empty, activeTask becomes null, which lets the next execute call restart
     * dispatch.
     */
    public final void scheduleNext() {
        Runnable next;
        synchronized (this.lock) {
            next = (Runnable) this.tasks.poll();
            this.activeTask = next;
            if (next != null) {
                this.executor.execute(next);
            }
        }
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable command) {
        synchronized (this.lock) {
            this.tasks.add(new DispatchRunnable(1, this, command));
            // A new task starts dispatch only when none is active; otherwise it waits in the queue
            // for a later scheduleNext.
            if (this.activeTask == null) {
                scheduleNext();
            }
        }
    }
}
