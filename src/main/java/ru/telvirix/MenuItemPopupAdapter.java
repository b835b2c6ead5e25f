/*
 * Adapts touch forwarding to two kinds of menu anchor: an action menu item view (mode 0) and an
 * overflow button (mode 1). The constructors fix the mode. getPopup, performClick and
 * showIfNotShowing each switch on it to reach the right popup helper or presenter through the
 * target view.
 */
package ru.telvirix;

import android.view.View;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.view.menu.MenuBuilder$ItemInvoker;
import androidx.appcompat.view.menu.ShowableListMenu;

public final class MenuItemPopupAdapter extends TouchForwarder
{
    
    // 0 for an action menu item view, 1 for an overflow button.
	public final int mode;

    public final View target;

    public MenuItemPopupAdapter(final ActionMenuItemView target) {
        super(target);

        this.mode = 0;
        this.target = target;
    }

    /**
     * In mode 1, touches are forwarded from anchor, while target is used to reach the
     * OverflowMenuPresenter held in its i field.
     */
    public MenuItemPopupAdapter(androidx.appcompat.widget.a_2 target, androidx.appcompat.widget.a_2 anchor) {
        super(anchor);
        this.mode = 1;
        this.target = target;
    }

    @Override
    public final ShowableListMenu getPopup() {
        switch (this.mode) {
            case 0: {
                // The callback is cast to PresenterPopupCallback; with no callback or no
                // actionButtonPopup helper, the method returns null.
                final ItemPopupCallback callback = ((ActionMenuItemView)this.target).r;
                ListMenuPopup popup = null;
                if (callback != null) {
                    final androidx.appcompat.view.menu.h helper = ((PresenterPopupCallback)callback).presenter.actionButtonPopup;
                    if (helper != null) {
                        popup = helper.a();
                    }
                }
                return popup;
            }
            default: {
                // Returns null when the presenter has no overflowPopup helper.
                final androidx.appcompat.view.menu.h helper = ((androidx.appcompat.widget.a_2)this.target).i.overflowPopup;
                return helper == null ? null : helper.a();
            }
        }
    }

    @Override
    public final boolean performClick() {
        switch (this.mode) {
            case 0: {
                final ActionMenuItemView actionMenuItemView = (ActionMenuItemView)this.target;
                final MenuBuilder$ItemInvoker invoker = actionMenuItemView.p;
                boolean shown = false;
                // The click counts as handled only if the invoker accepts the item and the
                // resulting popup returns true from b(); a null invoker or null popup gives false.
                if (invoker != null && invoker.a(actionMenuItemView.m)) {
                    final ShowableListMenu popup = this.getPopup();
                    if (popup != null && popup.b()) {
                        shown = true;
                    }
                }
                return shown;
            }
            // Mode 1 asks the presenter to show the overflow menu and always reports the click as
            // handled.
            default: {
                ((androidx.appcompat.widget.a_2)this.target).i.showOverflowMenu();
                return true;
            }
        }
    }

    @Override
    public boolean showIfNotShowing() {
        // Only mode 1 replaces the inherited behaviour.
        if (this.mode != 1) {
            return super.showIfNotShowing();
        }
        final OverflowMenuPresenter presenter = ((androidx.appcompat.widget.a_2)this.target).i;
        boolean hidden;
        // While postedOpenRunnable is pending, nothing is hidden and false is returned; otherwise
        // the overflow menu is hidden and true is returned.
        if (presenter.postedOpenRunnable != null) {
            hidden = false;
        }
        else {
            presenter.hideOverflowMenu();
            hidden = true;
        }
        return hidden;
    }
}
