/*
 * Watches an EditText and sends newly inserted text to the shared EmojiHelper. Text is processed
 * at once when loading has finished. When loading has not started or has failed, the watcher
 * instead registers one reusable init callback.
 */
package ru.telvirix;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class EmojiTextWatcher implements TextWatcher {
    public final EditText editText;
    public EditTextInitCallback initCallback;
    public boolean enabled;

    public EmojiTextWatcher(EditText editText) {
        this.editText = editText;
        enabled = true;
    }

    /**
     * Reprocesses the whole text only when mode 1 is requested and the view is attached. The
     * selection is saved first and restored afterwards; if only one end is valid, the cursor
     * collapses to that end.
     */
    public static void refreshSpans(EditText editText, int replaceMode) {
        if (replaceMode == 1 && editText != null && editText.isAttachedToWindow()) {
            Editable editableText = editText.getEditableText();
            int selectionStart = Selection.getSelectionStart(editableText);
            int selectionEnd = Selection.getSelectionEnd(editableText);
            EmojiHelper helper = EmojiHelper.get();
            helper.process(editableText, 0, editableText == null ? 0 : editableText.length());
            if (selectionStart >= 0 && selectionEnd >= 0) {
                Selection.setSelection(editableText, selectionStart, selectionEnd);
            } else if (selectionStart >= 0) {
                Selection.setSelection(editableText, selectionStart);
            } else if (selectionEnd >= 0) {
                Selection.setSelection(editableText, selectionEnd);
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        EditText editText = this.editText;
        // Edits that shorten the text (before greater than count) are skipped, as are edits in
        // layout-editor mode, while disabled, before the helper exists, and on text that is not
        // Spannable.
        if (!editText.isInEditMode() && enabled && EmojiHelper.instance != null && before <= count && (text instanceof Spannable)) {
            int loadState = EmojiHelper.get().getLoadState();
            // state 1: process now; states 0 and 3: process once initialisation completes
            if (loadState != 0) {
                if (loadState == 1) {
                    // Only the inserted range is processed. For example, typing 2 characters at
                    // offset 5 gives start 5 and count 2, so offsets 5 to 7 are processed.
                    EmojiHelper.get().process((Spannable) text, start, count + start);
                    return;
                }
                // Any load state other than 0, 1 or 3 leaves the edit unprocessed and registers
                // nothing.
                if (loadState != 3) {
                    return;
                }
            }
            EmojiHelper helper = EmojiHelper.get();
            // The callback is created once and reused, so repeated edits before loading completes
            // register the same object.
            if (this.initCallback == null) {
                this.initCallback = new EditTextInitCallback(editText);
            }
            helper.registerCallback(this.initCallback);
        }
    }
}
