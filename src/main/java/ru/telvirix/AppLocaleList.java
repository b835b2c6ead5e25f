/*
 * Wraps a locale list object and answers index, size, emptiness and language-tag queries on it;
 * instances are built from a comma-separated tag string or shared as the EMPTY constant.
 */
package ru.telvirix;

import android.os.LocaleList;

import java.util.Locale;

public final class AppLocaleList {
    /**
     * Shared instance that forLanguageTags returns for null or empty input.
     */
    public static final AppLocaleList EMPTY;
    public final androidx.core.os.a_2 localeList;

    static {
        LocaleList list = LocaleLists.create();
        EMPTY = new AppLocaleList(new androidx.core.os.a_2(list));
    }

    public AppLocaleList(androidx.core.os.a_2 localeList) {
        this.localeList = localeList;
    }

    public static AppLocaleList forLanguageTags(String tags) {
        if (tags == null || tags.isEmpty()) {
            return EMPTY;
        }
        // The -1 limit keeps trailing empty segments, so "en,fr," gives three entries rather than
        // two; each entry becomes one locale, in order.
        String[] split = tags.split(",", -1);
        Locale[] localeArr = new Locale[split.length];
        for (int i = 0; i < split.length; i++) {
            localeArr[i] = LocaleParser.forLanguageTag(split[i]);
        }
        LocaleList list = LocaleLists.create(localeArr);
        return new AppLocaleList(new androidx.core.os.a_2(list));
    }

    public final Locale getLocale(int index) {
        return this.localeList.a.get(index);
    }

    public final boolean isEmpty() {
        return this.localeList.a.isEmpty();
    }

    public final int size() {
        return this.localeList.a.size();
    }

    public final String toLanguageTags() {
        return this.localeList.a.toLanguageTags();
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality delegates to the wrapped objects' equals, while hashCode uses their inner list.
        return (obj instanceof AppLocaleList) && this.localeList.equals(((AppLocaleList) obj).localeList);
    }

    @Override
    public final int hashCode() {
        return this.localeList.a.hashCode();
    }

    @Override
    public final String toString() {
        return this.localeList.a.toString();
    }
}
