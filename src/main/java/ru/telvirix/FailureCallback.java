package ru.telvirix;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.samsung.android.sdk.samsungpay.v2.PartnerRequest;

import org.apache.cordova.CallbackContext;

/**
 * getInstance: holds the app's SamsungPayService. As a callback, by kind:
 * - 7: answers a Cordova callback with a Task's int result (a token state), or with the status
 *   code of its ApiException;
 * - 10: a status request that ended before Samsung Pay answered: a failed validity check is the
 *   status itself (e.g. 0, not supported, with its errorReason), anything else a failure;
 * - 11: a wallet-info request that ended before Samsung Pay answered: a failure.
 */
public final class FailureCallback implements OnCompleteListener, PartnerRequest.ErrorCatcher {
    private static FailureCallback instance;
    public Object service;
    public Object target;
    public int kind;

    public FailureCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    private FailureCallback(Context context) {
        Context app = context.getApplicationContext();
        this.service = new SamsungPayService(app, ResultCallback.from(app).config);
    }

    /** Only the first caller's context is used. */
    public static synchronized FailureCallback getInstance(Context context) {
        if (instance == null) {
            instance = new FailureCallback(context);
        }
        return instance;
    }

    @Override
    public void onComplete(Task task) {
        CallbackContext callbackContext = (CallbackContext) target;
        if (task.isSuccessful()) {
            callbackContext.success((Integer) task.getResult());
        } else {
            callbackContext.error(((ApiException) task.getException()).getStatusCode());
        }
    }

    @Override
    public void onError(ResultCode resultCode, int result, Bundle bundle) {
        StatusCallback listener = (StatusCallback) target;
        if (kind == 10 && resultCode == ResultCode.SPAY_VALIDITY_FAIL) {
            listener.onSuccess(result, bundle);
        } else {
            listener.onFail(result, bundle);
        }
    }
}
