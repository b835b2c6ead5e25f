/*
 * Builds an alert dialog from the values collected in an AlertDialogBuilder, styled with the
 * device-default light alert theme.
 */
package ru.telvirix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.ContextThemeWrapper;

/** An alert dialog for an activity, made from what its builder holds. */
public final class AlertDialogWrapper {
    public final AlertDialogBuilder builder;

    public AlertDialogWrapper(Activity activity) {
        // The builder holds the themed context, so dialogs made from builder.context use that
        // style.
        builder = new AlertDialogBuilder(new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert));
    }

    public Dialog create() {
        // Each call builds a new dialog from the builder's current fields, so changes made after
        // one create show up in the next.
        return new AlertDialog.Builder(builder.context)
                .setIcon(builder.icon)
                .setTitle(builder.title)
                .setMessage(builder.message)
                .setPositiveButton(builder.positiveButtonText, builder.positiveButtonListener)
                .setNegativeButton(builder.negativeButtonText, builder.negativeButtonListener)
                .create();
    }
}
