/*
 * Collects the parameters of an alert dialog (icon, title or custom title view, message, buttons
 * and their listeners, list adapter, custom view) as public fields that callers set directly. The
 * constructor only stores the themed context and gets a LayoutInflater from it.
 */
package ru.telvirix;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

public final class AlertDialogBuilder {

    public Drawable icon;
    public CharSequence title;
    public View customTitleView;
    public String tag;
    public CharSequence message;
    public DialogAdapter adapter;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    public Object menuAdapter;
    public Object payload;
    public DialogInterface.OnClickListener itemClickListener;
    public View view;
    public boolean cancelable;
    /**
     * Starts at -1, which is not a valid list position.
     */
    public int checkedItem = -1;
    public final ContextThemeWrapper context;
    public final LayoutInflater inflater;

    public AlertDialogBuilder(ContextThemeWrapper context) {
        this.context = context;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }
}
