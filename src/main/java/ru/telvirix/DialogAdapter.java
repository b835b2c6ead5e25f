package ru.telvirix;

import android.app.Activity;
import android.content.DialogInterface;

/** A dialog button's action; kind 1 opens the EBS app's page in the store. */
public final class DialogAdapter implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int kind;

    public DialogAdapter(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 1) {
            EbsAppHelper.openInStore(activity);
        }
    }
}
