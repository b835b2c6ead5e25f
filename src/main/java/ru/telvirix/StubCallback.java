package ru.telvirix;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.TimeUnit;

/**
 * Runs a stub's queued requests one at a time on its thread: each waits until its answer has
 * been handed on (signalConnected), or until the service has taken too long.
 */
public final class StubCallback implements Handler.Callback {
    public static final long ANSWER_TIMEOUT_SECONDS = 30;
    public final SpayServiceStub stub;

    public StubCallback(SpayServiceStub stub) {
        this.stub = stub;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 0) {
            return false;
        }
        PaymentRequest request;
        synchronized (stub.lock) {
            request = (PaymentRequest) stub.requestQueue.poll();
        }
        if (request == null) {
            return true;
        }
        new TaskRunner2(13, stub, request).run();
        try {
            if (!stub.connectSignal.tryAcquire(ANSWER_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                Log.w("SPAYSDK:StubBase", request.apiName + " - no answer in time");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return true;
    }
}
