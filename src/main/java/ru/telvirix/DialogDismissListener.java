/*
 * Forwards a dismiss event to the DialogFragment's onDismiss, passing the fragment's current
 * mDialog rather than the DialogInterface received.
 */
package ru.telvirix;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final DialogFragment fragment;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Dialog dialog = this.fragment.mDialog;
        // If the fragment's mDialog is already null, the event is dropped and onDismiss is not
        // called.
        if (dialog != null) {
            this.fragment.onDismiss(dialog);
        }
    }

    public DialogDismissListener(DialogFragment fragment) {
        this.fragment = fragment;
    }
}
