/*
 * Reacts to visibility changes of an action provider, ignoring the visible flag. Until factory is
 * assigned, changes are ignored. Once it is set, each change sets h on the menu's n object and
 * calls p(true) on it.
 */
package ru.lorvitia;

import android.view.ActionProvider;

public final class ProviderVisibilityListener implements ActionProvider.VisibilityListener {
    public final ActionPopupWindow presenter;
    public r1 factory;
    public final ActionProvider provider;

    public ProviderVisibilityListener (ActionPopupWindow presenter, ActionProvider provider) {
        this.presenter = presenter;
        this.provider = provider;
    }

    @Override
    public final void onActionProviderVisibilityChanged (final boolean visible) {
        r1 f = factory;
        if (f != null) {
            bi e = ((androidx.appcompat.view.menu.g) f.g).n;
            e.h = true;
            e.p(true);
        }
    }
}
