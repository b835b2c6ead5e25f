/*
 * Passes ResultReceiver results, delivered on the given handler, to a BackgroundTask.
 */
package ru.telvirix;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import sdk.handler.AHandler;

public final class ResultReceiverAdapter extends ResultReceiver {

    public final BackgroundTask action;

    public ResultReceiverAdapter(BackgroundTask action, Handler handler) {
        super(handler);
        this.action = action;
    }

    @Override // android.os.ResultReceiver
    public final void onReceiveResult(int resultCode, Bundle bundle) {
        // Result code 1 carries an error message
        if (resultCode == 1) {
            AHandler handler = action.handler;
            if (handler != null) {
                handler.onError(bundle.getString("key_err_msg"));
            }
        }
        // Checked separately, so onResult still runs for code 1 after onError.
        if (action.handler != null) {
            action.onResult(bundle);
        }
    }
}
