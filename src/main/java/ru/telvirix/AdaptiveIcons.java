/*
 * Wraps two adaptive-icon platform calls as static helpers: one combines a foreground and a
 * background drawable into an AdaptiveIconDrawable, the other builds an Icon from an adaptive
 * bitmap.
 */
package ru.telvirix;

import android.graphics.Bitmap;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;

import androidx.annotation.DoNotInline;

public abstract class AdaptiveIcons {
    @DoNotInline
    public static Drawable createAdaptiveDrawable(Drawable foreground, Drawable background) {
        return new AdaptiveIconDrawable(foreground, background);
    }

    @DoNotInline
    public static Icon createAdaptiveIcon(Bitmap bitmap) {
        return Icon.createWithAdaptiveBitmap(bitmap);
    }
}
