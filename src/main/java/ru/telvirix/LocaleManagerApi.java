/*
 * Static helpers that cast an untyped argument to the platform LocaleManager and read or set the
 * app locales; any other object fails the cast with ClassCastException.
 */
package ru.telvirix;

import android.app.LocaleManager;
import android.os.LocaleList;

import androidx.annotation.DoNotInline;

public abstract class LocaleManagerApi {
    @DoNotInline
    public static LocaleList getApplicationLocales(Object localeManager) {
        return ((LocaleManager) localeManager).getApplicationLocales();
    }

    @DoNotInline
    public static void setApplicationLocales(Object likelyLocaleManager, LocaleList locales) {
        ((LocaleManager) likelyLocaleManager).setApplicationLocales(locales);
    }
}
