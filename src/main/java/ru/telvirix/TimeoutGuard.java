/*
 * Schedules a 30-second TimeoutTask on a daemon Timer a limited number of times in a row.
 * retriesLeft starts at 4, and each successful start uses one of them. Once none remain, start
 * cancels the current task, restores the count to 4 and returns false. Every read and write of the
 * shared state happens while holding lock.
 */
package ru.telvirix;

import java.util.Timer;

public final class TimeoutGuard {
    public TimeoutTask timerTask;
    /**
     * A daemon timer thread does not keep the JVM running.
     */
    public final Timer timer = new Timer(true);
    public final SpayServiceStub callback;
    public final long timeoutMillis;
    public final Object lock;
    public boolean running;
    public int retriesLeft;

    public final boolean isExhausted() {
        synchronized (this.lock) {
            return this.retriesLeft <= 0;
        }
    }

    public final void cancelTask() {
        synchronized (this.lock) {
            try {
                // If no task has been started yet, timerTask is null and the resulting exception
                // is caught and printed; the finally block still resets the state.
                this.timerTask.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.running = false;
                this.retriesLeft = 4;
            }
        }
    }

    // Schedules a new timeout while retries remain; once they run out, cancels and resets.
    public final boolean start() {
        synchronized (this.lock) {
            // Java monitors are reentrant, so isExhausted taking the same lock again does not
            // block. For example, four starts return true, the fifth returns false and resets the
            // count, and the sixth succeeds again.
            if (!this.isExhausted()) {
                --this.retriesLeft;

                try {
                    // A TimerTask can be scheduled only once, so each start needs a new task; all
                    // run on this guard's one Timer.
                    this.timerTask = new TimeoutTask(this);
                    this.timer.schedule(this.timerTask, this.timeoutMillis);
                    this.running = true;
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    this.running = false;
                    return false;
                }
            } else {
                this.cancelTask();
                return false;
            }
        }
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Every call throws, so no copy can share this guard's timer and lock.
        throw new CloneNotSupportedException("Cannot clone instance of this class");
    }

    public TimeoutGuard(SpayServiceStub callback) {
        this.callback = callback;
        this.timeoutMillis = 30000L;
        this.lock = new Object();
        this.running = false;
        this.retriesLeft = 4;
    }
}
