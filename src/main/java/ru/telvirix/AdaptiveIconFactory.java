package ru.telvirix;

import android.graphics.drawable.Icon;
import android.net.Uri;

import androidx.annotation.DoNotInline;

public abstract class AdaptiveIconFactory {
    @DoNotInline
    public static Icon createAdaptiveIconFromUri(Uri uri) {
        // Builds an adaptive-bitmap icon that refers to the given content URI.
        return Icon.createWithAdaptiveBitmapContentUri(uri);
    }
}
