/*
 * Static pass-throughs that cast an Object to LocaleManager and return its application or system
 * locale list; an argument of any other type fails the cast.
 */
package ru.telvirix;

import android.app.LocaleManager;
import android.os.LocaleList;

import androidx.annotation.DoNotInline;

public abstract class LocaleManagerHelper {
    @DoNotInline
    public static LocaleList getApplicationLocales3(Object o) {
        return ((LocaleManager) o).getApplicationLocales();
    }

    @DoNotInline
    public static LocaleList getSystemLocales2(Object o) {
        return ((LocaleManager) o).getSystemLocales();
    }
}
