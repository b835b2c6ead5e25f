/*
 * Wraps an action-expand listener so it gets items converted by MenuItemMapper.mapItem rather than
 * the raw MenuItem. Each event is mapped, then forwarded, and the wrapped listener's boolean is
 * returned unchanged.
 */
package ru.telvirix;

import android.view.MenuItem;

public final class MenuExpandListener implements MenuItem.OnActionExpandListener {
    public final MenuItem.OnActionExpandListener listener;
    public final MenuItemMapper mapper;

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem item) {
        MenuItem item2 = this.mapper.mapItem(item);
        return this.listener.onMenuItemActionCollapse(item2);
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem item) {
        MenuItem item2 = this.mapper.mapItem(item);
        return this.listener.onMenuItemActionExpand(item2);
    }

    public MenuExpandListener(MenuItemMapper mapper, MenuItem.OnActionExpandListener listener) {
        this.mapper = mapper;
        this.listener = listener;
    }
}
