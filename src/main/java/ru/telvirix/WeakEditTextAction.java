/*
 * Holds an EditText only through a weak reference, so this callback does not keep the view alive.
 * resetEditText hands the referenced view, or null once it is collected, to
 * EmojiTextWatcher.refreshSpans.
 */
package ru.telvirix;

import android.widget.EditText;

import java.lang.ref.WeakReference;

public final class WeakEditTextAction extends EmojiInitCallback
{
    public final WeakReference textRef;

    public WeakEditTextAction(final EditText editText) {
        this.textRef = new WeakReference((Object)editText);
    }

    @Override
    public final void resetEditText() {
        EmojiTextWatcher.refreshSpans((EditText)this.textRef.get(), 1);
    }
}
