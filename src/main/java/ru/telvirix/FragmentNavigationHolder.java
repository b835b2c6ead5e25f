/*
 * Holds navigation state for one w owner: an enabled flag that starts false, an optional listener,
 * and a copy-on-write list of cancellables that can be iterated while entries change.
 */
package ru.telvirix;

import androidx.fragment.app.w;

import java.util.concurrent.CopyOnWriteArrayList;

public final class FragmentNavigationHolder
{
    public EnabledChangeListener listener;
    public final w owner;
    public boolean enabled;
    public final CopyOnWriteArrayList cancellables;

    public FragmentNavigationHolder(final w owner) {
        this.owner = owner;
        this.enabled = false;
        this.cancellables = new CopyOnWriteArrayList();
    }
}
