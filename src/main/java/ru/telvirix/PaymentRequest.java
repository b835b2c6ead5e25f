package ru.telvirix;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.samsung.android.sdk.samsungpay.v2.PartnerRequest;

import java.util.ArrayList;

/**
 * One call to Samsung Pay: what runs it against the service (action), who hears the answer
 * (listener, through the owner's handler) and who hears a failure before the service answers
 * (resultCallback).
 */
public final class PaymentRequest {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean expectsResponse;
    public String apiName;
    public Object listener;
    public ServiceBase owner;
    public PartnerRequest.RequestExecutor action;
    public PartnerRequest.ErrorCatcher resultCallback;
    public ArrayList keys;
    public Object responseHandler;
    public Object[] params;
    public Object requestTag;
    public boolean connectRequired = true;
    public boolean bindRequired = true;
    public String resolvedApiLevel;

    /** Tags the request, so that answers sent through the owner's handler find it. */
    public void prepare() {
        requestTag = this;
    }

    /** Tells resultCallback, on the main thread, why the request ended. */
    public void deliverResult(ResultCode resultCode, int result, Bundle bundle) {
        if (resultCallback != null) {
            mainHandler.post(() -> resultCallback.onError(resultCode, result, bundle));
        }
    }
}
