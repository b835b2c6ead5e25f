package ru.telvirix;

import android.os.Bundle;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.samsung.android.sdk.samsungpay.v2.PartnerRequest;

import org.apache.cordova.CallbackContext;

/**
 * Kind 7: answers a Cordova callback with a Task's String result, or with the status code of its
 * ApiException. Kind 2: a card-list request that ended before Samsung Pay answered.
 */
public final class TaskResultListener implements OnCompleteListener, PartnerRequest.ErrorCatcher {
    public final Object target;
    public final int kind;

    public TaskResultListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void g(ResultCode resultCode, int result, Bundle bundle) {
        ((CardListCallback) target).onFail(result, bundle);
    }

    @Override
    public void onComplete(Task task) {
        CallbackContext callbackContext = (CallbackContext) target;
        if (task.isSuccessful()) {
            callbackContext.success((String) task.getResult());
        } else {
            callbackContext.error(((ApiException) task.getException()).getStatusCode());
        }
    }
}
