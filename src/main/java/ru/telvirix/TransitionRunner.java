/*
 * Runs one of two fragment calls: action 0 starts the postponed enter transition, and any other
 * action calls callStartTransitionListener with false.
 */
package ru.telvirix;

public final class TransitionRunner implements Runnable {
    public final int action;
    public final androidx.fragment.app.l fragment;

    public TransitionRunner(androidx.fragment.app.l fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.fragment.startPostponedEnterTransition();
                return;
            default:
                this.fragment.callStartTransitionListener(false);
                return;
        }
    }
}
