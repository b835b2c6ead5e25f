/*
 * Adapts a Runnable to Choreographer.FrameCallback: it runs on each doFrame and ignores the frame
 * time.
 */
package ru.telvirix;

import android.view.Choreographer;

public final class RunnableFrameCallback implements Choreographer.FrameCallback {
    public final Runnable runnable;

    @Override
    public final void doFrame(long frameTimeNanos) {
        this.runnable.run();
    }

    public RunnableFrameCallback(Runnable runnable) {
        this.runnable = runnable;
    }
}
