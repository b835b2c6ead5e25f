/*
 * A static pass-through that asks a Paint whether its typeface has a glyph for the given text.
 */
package ru.telvirix;

import android.graphics.Paint;

import androidx.annotation.DoNotInline;

public abstract class PaintGlyphHelper {
    @DoNotInline
    public static boolean hasGlyph(Paint paint, String text) {
        return paint.hasGlyph(text);
    }
}
