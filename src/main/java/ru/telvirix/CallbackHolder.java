package ru.telvirix;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import org.apache.cordova.CallbackContext;

/**
 * Answers a Cordova callback, the target, with the String result of a Task or the status code of
 * its ApiException.
 */
public final class CallbackHolder implements OnCompleteListener {
    public Object target;

    public CallbackHolder(Object obj) {
        this.target = obj;
    }

    @Override
    public void onComplete(Task task) {
        boolean isSuccessful = task.isSuccessful();
        CallbackContext callbackContext = (CallbackContext) this.target;
        if (isSuccessful) {
            // On success the task result must be a String. On failure the exception must be an
            // ApiException.
            callbackContext.success((String) task.getResult());
        } else {
            callbackContext.error(((ApiException) task.getException()).getStatusCode());
        }
    }
}
