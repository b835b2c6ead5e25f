package ru.telvirix;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.samsung.android.sdk.samsungpay.v2.AppToAppConstants;

/**
 * Hands the app-to-app service's answers to the request's listener on the looper's thread:
 * success, failure (arg1 = error code) or progress (arg1 of arg2), then lets the stub's queue
 * move on once the request is done.
 */
public final class LooperHandler extends MessengerHandler {
    public final int kind;

    public LooperHandler(Looper looper, int kind) {
        super(looper);
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        PaymentRequest request = (PaymentRequest) msg.obj;
        Bundle data = msg.getData();
        Object listener = request.listener;
        switch (msg.what) {
            case AppToAppConstants.MESSAGE_SUCCESS:
                if (listener instanceof CardListCallback) {
                    ((CardListCallback) listener).onSuccess(data);
                } else if (listener instanceof AddCardCallback) {
                    ((AddCardCallback) listener).onSuccess(data);
                }
                break;
            case AppToAppConstants.MESSAGE_FAIL:
                if (listener instanceof CardListCallback) {
                    ((CardListCallback) listener).onFail(msg.arg1, data);
                } else if (listener instanceof AddCardCallback) {
                    ((AddCardCallback) listener).onFail(msg.arg1, data);
                }
                break;
            default:
                if (listener instanceof AddCardCallback) {
                    ((AddCardCallback) listener).onProgress(msg.arg1, msg.arg2, data);
                }
                return;
        }
        request.owner.connector.signalConnected();
    }
}
