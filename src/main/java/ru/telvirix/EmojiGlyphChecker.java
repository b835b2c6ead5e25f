/*
 * Answers EmojiCompat's glyph queries by copying the requested character range into a reusable
 * per-thread buffer and asking a shared TextPaint whether its font can draw that text.
 */
package ru.telvirix;

import android.text.TextPaint;

import androidx.emoji2.text.EmojiCompat$GlyphChecker;

public final class EmojiGlyphChecker implements EmojiCompat$GlyphChecker {
    /**
     * Each thread gets its own builder, so concurrent hasGlyph calls never write into the same
     * buffer.
     */
    public static final ThreadLocal sStringBuilder = new ThreadLocal<>();
    public final TextPaint paint = new TextPaint();

    public EmojiGlyphChecker() {
        paint.setTextSize(10.0F);
    }

    /** Whether the paint's font draws the characters from start to end as one glyph. */
    @Override
    public boolean hasGlyph(CharSequence charSequence, int start, int end, int sdkAdded) {
        StringBuilder builder = (StringBuilder) sStringBuilder.get();
        if (builder == null) {
            builder = new StringBuilder();
            sStringBuilder.set(builder);
        }
        // Clears the previous call's characters before the new range is appended.
        builder.setLength(0);
        builder.append(charSequence, start, end);
        return paint.hasGlyph(builder.toString());
    }
}
