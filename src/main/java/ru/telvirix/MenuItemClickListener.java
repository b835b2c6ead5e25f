/*
 * Click listener that reports a click as the selection of one prebuilt menu item. The constructor
 * builds a PopupMenuItem titled with the toolbar state's title. onClick passes that item to the
 * toolbar state's window callback with feature id 0, which is Window.FEATURE_OPTIONS_PANEL.
 */
package ru.telvirix;

import android.content.Context;
import android.view.View;
import android.view.Window;

public final class MenuItemClickListener implements View.OnClickListener {

    public final ToolbarState toolbarState;

    public final PopupMenuItem menuItem;

    public MenuItemClickListener(ToolbarState toolbarState) {
        this.toolbarState = toolbarState;
        Context context = toolbarState.toolbar.getContext();
        CharSequence charSequence = toolbarState.title;
        PopupMenuItem popupMenuItem = new PopupMenuItem();
        popupMenuItem.numericModifiers = 4096;
        popupMenuItem.alphabeticModifiers = 4096;
        popupMenuItem.tintList = null;
        popupMenuItem.tintMode = null;
        popupMenuItem.hasTintList = false;
        popupMenuItem.hasTintMode = false;
        popupMenuItem.flags = 16;
        popupMenuItem.context = context;
        popupMenuItem.title = charSequence;
        this.menuItem = popupMenuItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ToolbarState toolbarState = this.toolbarState;
        Window.Callback callback = toolbarState.windowCallback;
        // Clicks are ignored until a window callback exists and menuPrepared is true.
        if (callback != null && toolbarState.menuPrepared) {
            callback.onMenuItemSelected(0, this.menuItem);
        }
    }
}
