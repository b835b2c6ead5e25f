/*
 * Wraps creating and building PrecomputedText.Params, so callers get text-measuring parameters
 * from a TextPaint in two steps.
 */
package ru.telvirix;

import android.text.PrecomputedText;
import android.text.TextPaint;

public abstract class TextLayoutParams {
    public static PrecomputedText.Params.Builder createBuilder(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }

    public static PrecomputedText.Params build(PrecomputedText.Params.Builder builder) {
        return builder.build();
    }
}
