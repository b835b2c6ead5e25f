package ru.telvirix;

import android.text.TextPaint;

import androidx.emoji2.text.EmojiCompat$GlyphChecker;

public final class EmojiGlyphChecker implements EmojiCompat$GlyphChecker {
    /**
     * One buffer per thread, so threads never share it.
     */
    public static final ThreadLocal sStringBuilder = new ThreadLocal<>();
    public final TextPaint paint = new TextPaint();

    public EmojiGlyphChecker() {
        paint.setTextSize(10.0F);
    }
}
