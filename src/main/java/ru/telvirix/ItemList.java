/*
 * Serializable holder for a single untyped list of items.
 */
package ru.telvirix;

import java.io.Serializable;
import java.util.ArrayList;

public final class ItemList implements Serializable {
    public ArrayList items;
}
