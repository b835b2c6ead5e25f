package ru.telvirix;

import android.os.Bundle;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.samsung.android.sdk.samsungpay.v2.PartnerRequest;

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
    public void onError(ResultCode resultCode, int result, Bundle bundle) {
        ((CardListCallback) target).onFail(result, bundle);
    }

    /** Kind 7 answers as CallbackHolder does for a String task. */
    @Override
    public void onComplete(Task task) {
        new CallbackHolder(target).onComplete(task);
    }
}
