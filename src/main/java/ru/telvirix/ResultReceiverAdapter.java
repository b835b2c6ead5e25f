/*
 * Forwards ResultReceiver results, delivered through the Handler passed to the constructor, to a
 * BackgroundTask. A result code of 1 first passes the error message to the task's handler.
 */
package ru.telvirix;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import sdk.handler.AHandler;

public final class ResultReceiverAdapter extends ResultReceiver {

    public final BackgroundTask action;

    public ResultReceiverAdapter(BackgroundTask baseAction, Handler handler) {
        super(handler);
        this.action = baseAction;
    }

    @Override // android.os.ResultReceiver
    public final void onReceiveResult(int i, Bundle bundle) {
        BackgroundTask baseAction = this.action;
        // Result code 1 carries an error message
        if (i == 1) {
            AHandler aHandler = baseAction.handler;
            if (aHandler != null) {
                // The error text is read from the "key_err_msg" entry and reaches D before
                // onResult sees the bundle.
                aHandler.D(bundle.getString("key_err_msg"));
            }
        }
        // onResult runs for every result code, including 1, but only while the task still has a
        // handler.
        if (baseAction.handler != null) {
            baseAction.onResult(bundle);
        }
    }
}
