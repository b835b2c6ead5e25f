/*
 * Static pass-throughs that cast an Object to android.graphics.drawable.Icon and return its
 * resource id, resource package, type or URI; an argument that is not an Icon fails the cast.
 */
package ru.telvirix;

import android.graphics.drawable.Icon;
import android.net.Uri;

import androidx.annotation.DoNotInline;

public abstract class IconHelper {
    @DoNotInline
    public static int getResId2(Object o) {
        return ((Icon) o).getResId();
    }

    @DoNotInline
    public static String getResPackage2(Object o) {
        return ((Icon) o).getResPackage();
    }

    @DoNotInline
    public static int getType2(Object o) {
        return ((Icon) o).getType();
    }

    @DoNotInline
    public static Uri getUri2(Object o) {
        return ((Icon) o).getUri();
    }
}
