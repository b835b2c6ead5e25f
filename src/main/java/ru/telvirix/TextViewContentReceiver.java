/*
 * Inserts received clip content into the view's editable text. Content whose source is 2 is
 * returned untouched; otherwise each clip item is coerced to text, the first non-null one
 * replacing the selection and later ones following on new lines, and null is returned to report
 * all content consumed.
 */
package ru.telvirix;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentListener;

import java.util.Objects;

public final class TextViewContentReceiver implements OnReceiveContentListener {
    @Override
    public final ContentInfoCompat onReceiveContent(View view, ContentInfoCompat content) {
        boolean isFirst = true;

        if (Log.isLoggable("ReceiveContent", 3)) {
            Objects.toString(content);
        }
        if (content.getSource() == 2) {
            return content;
        }
        ClipData clip = content.getClip();
        int flags = content.getFlags();
        TextView editText = (TextView) view;
        Editable editable = (Editable) editText.getText();
        Context context = editText.getContext();
        for (int i = 0; i < clip.getItemCount(); i++) {
            ClipData.Item item = clip.getItemAt(i);
            CharSequence itemText;
            // With FLAG_CONVERT_TO_PLAIN_TEXT set, Spanned results are flattened by toString so
            // styling is dropped; without it coerceToStyledText keeps styling.
            if ((flags & ContentInfoCompat.FLAG_CONVERT_TO_PLAIN_TEXT) != 0) {
                itemText = item.coerceToText(context);
                if (itemText instanceof Spanned) {
                    itemText = itemText.toString();
                }
            } else {
                itemText = item.coerceToStyledText(context);
            }
            // Items coercing to null are skipped and do not use up the first-item slot, so a later
            // item can still replace the selection.
            if (itemText != null) {
                if (isFirst) {
                    // the first item replaces the current selection
                    int selStart = Selection.getSelectionStart(editable);
                    int selEnd = Selection.getSelectionEnd(editable);
                    // Selection ends may be reversed or -1; min and max order them and clamp at 0.
                    // Example: start 7, end 3 gives 3..7; both -1 gives 0..0, inserting at the
                    // start.
                    int start = Math.max(0, Math.min(selStart, selEnd));
                    int end = Math.max(0, Math.max(selStart, selEnd));
                    // Later items read their insertion point from the selection end set here.
                    Selection.setSelection(editable, end);
                    editable.replace(start, end, itemText);
                    isFirst = false;
                } else {
                    // further items are appended on new lines
                    editable.insert(Selection.getSelectionEnd(editable), "\n");
                    editable.insert(Selection.getSelectionEnd(editable), itemText);
                }
            }
        }
        return null;
    }
}
