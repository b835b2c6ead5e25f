/*
 * A final PopupWindow subclass that only passes its context, attribute set, style attribute and
 * style resource to the four-argument PopupWindow constructor.
 */
package ru.telvirix;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.PopupWindow;

public final class ActionPopupWindow extends PopupWindow
{

    public ActionPopupWindow(final Context context, final AttributeSet set, final int defStyleAttr, final int defStyleRes) {
        super(context, set, defStyleAttr, defStyleRes);
    }

}
