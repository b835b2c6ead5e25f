/*
 * Only holds state: a volatile delegate reference and a copy-on-write listener set.
 */
package ru.telvirix;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerRegistry {
    public volatile androidx.activity.c delegate;
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet<>();
}
