/*
 * Popup for an owner's overflow submenu, styled as an action overflow menu. For an item that is
 * not an action button, e takes the owner's overflowButton, or menuView when that is null. Both h
 * and presenter i get the owner's callback.
 */
package ru.telvirix;

import android.content.Context;
import android.view.View;

import androidx.appcompat.R;
import androidx.appcompat.view.menu.MenuPresenter;

public final class OverflowMenuPopup extends androidx.appcompat.view.menu.h {
    public final MenuPresenterHolder owner;

    public OverflowMenuPopup(MenuPresenterHolder owner, Context context, SubMenuModel menu, View anchorView) {
        super(R.attr.actionOverflowMenuStyle, context, anchorView, menu, false);
        this.owner = owner;
        if (!menu.item.isActionButton()) {
            View overflowButton = owner.overflowButton;
            e = overflowButton == null ? (View) owner.menuView : overflowButton;
        }

        MenuCallbackForwarder cb2 = owner.popupPresenterCallback;
        h = cb2;
        MenuPresenter presenter = this.i;
        if (presenter != null) {
            presenter.setCallback(cb2);
        }
    }

    @Override
    public final void c() {
        // Clears owner.overflowPopup before delegating to super.
        owner.overflowPopup = null;
        super.c();
    }
}
