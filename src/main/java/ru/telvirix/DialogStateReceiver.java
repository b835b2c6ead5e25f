/*
 * Passes a dialog-state broadcast to the listener stored statically on ServiceBinder.
 */
package ru.telvirix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Hands a dialog-state broadcast ("state") to the chat's listener. */
public final class DialogStateReceiver extends BroadcastReceiver {
    public final int kind;
    public ServiceBinder session;

    public DialogStateReceiver() {
        // Without an argument, kind defaults to 0.
        this(0);
    }

    public DialogStateReceiver(int kind) {
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra("state");
        // The static ServiceBinder listener is used, not this receiver's session field; a missing
        // state or an unset listener drops the broadcast.
        if (state != null && ServiceBinder.listener != null) {
            ServiceBinder.listener.onDialogState(state);
        }
    }
}
