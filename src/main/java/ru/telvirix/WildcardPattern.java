/*
 * Pairs a value with a lowercased regex in which each "*" becomes "(.*)"; for example, "A*b" gives
 * "a(.*)b".
 */
package ru.telvirix;

public final class WildcardPattern {
    public final String regex;
    public final String value;

    public WildcardPattern(String pattern, String value) {
        this.regex = pattern.replace("*", "(.*)").toLowerCase();
        this.value = value;
    }
}
