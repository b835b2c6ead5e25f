/*
 * Gives each subclass instance its own insertion-ordered map, created empty.
 */
package ru.telvirix;

import java.util.LinkedHashMap;

public abstract class AbstractStore {
    public final LinkedHashMap entries = new LinkedHashMap();
}
