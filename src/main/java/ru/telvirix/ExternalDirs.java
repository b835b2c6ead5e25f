/*
 * Static helper that returns the context's external media directories as a File array.
 */
package ru.telvirix;

import android.content.Context;

import androidx.annotation.DoNotInline;

import java.io.File;

public abstract class ExternalDirs {
    @DoNotInline
    public static File[] getExternalMediaDirs(Context context) {
        return context.getExternalMediaDirs();
    }
}
