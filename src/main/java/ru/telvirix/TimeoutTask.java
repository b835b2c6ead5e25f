package ru.telvirix;

import java.util.TimerTask;

/** Fires when a bind was not answered in time: waits again while retries are left, else fails the waiting requests. */
public final class TimeoutTask extends TimerTask {
    public final TimeoutGuard guard;

    public TimeoutTask(TimeoutGuard guard) {
        this.guard = guard;
    }

    @Override
    public void run() {
        SpayServiceStub stub = guard.callback;
        if (stub.isServiceBound() || guard.start()) {
            return;
        }
        stub.callbackHolder.onDisconnected(stub.getApiLevelProvider());
    }
}
