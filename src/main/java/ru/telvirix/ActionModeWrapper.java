/*
 * Drives a contextual action mode shown in a DecorActionBar's context view. Title, subtitle and
 * custom view are read from and written to that view, while menu preparation, destruction and item
 * clicks go to the PlatformHelper callback. The wrapper registers itself as its own MenuBuilder's
 * callback, so menu changes re-run preparation and item selections are forwarded. It acts only
 * while the bar's actionMode points to it. Finish clears that link and the callback, after which
 * invalidate returns early and menu events do nothing.
 */
package ru.telvirix;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.ActionMode$Callback;
import androidx.appcompat.view.menu.MenuBuilder$Callback;
import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public final class ActionModeWrapper extends ActionModeBase implements MenuBuilder$Callback {
    public final Context context;

    public final DecorActionBar actionBar;

    public final MenuBuilder menu;
    public PlatformHelper callback;
    /**
     * Held weakly, so getCustomView returns null when no view was set or the view has been
     * collected.
     */
    public WeakReference customView;

    public ActionModeWrapper(DecorActionBar decorActionBar, Context context, PlatformHelper platformHelper) {
        this.actionBar = decorActionBar;
        this.context = context;
        this.callback = platformHelper;
        MenuBuilder menuBuilder = new MenuBuilder(context);
        menuBuilder.defaultShowAsAction = 1;
        this.menu = menuBuilder;
        // Registering this routes the menu's change and item-selection events to d and h below.
        menuBuilder.callback = this;
    }

    @Override
    public final void finish() {
        DecorActionBar bar = this.actionBar;
        // Only the bar's current mode may finish, so a second call, or a call after another mode
        // replaced this one, returns here.
        if (bar.actionMode != this) {
            return;
        }
        PlatformHelper platformHelper = this.callback;
        // While destruction is deferred, the action bar keeps the mode and its callback
        if (bar.deferDestroy) {
            bar.deferredMode = this;
            bar.deferredCallback = platformHelper;
        } else {
            platformHelper.onDestroyActionMode(this);
        }
        // Cleared so later d and h calls become no-ops, and h returns false.
        this.callback = null;
        bar.animateToMode(false);
        ActionBarContextView actionBarContextView = bar.contextView;
        if (actionBarContextView.p == null) {
            actionBarContextView.h();
        }
        bar.overlayLayout.setHideOnContentScrollEnabled(bar.hideOnContentScroll);
        // Unlinking the mode makes later finish and invalidate calls return at their first check.
        bar.actionMode = null;
    }

    @Override
    public final View getCustomView() {
        WeakReference weakReference = this.customView;
        if (weakReference != null) {
            return (View) weakReference.get();
        }
        return null;
    }

    @Override
    public final MenuBuilder getMenu() {
        return this.menu;
    }

    @Override // androidx.appcompat.view.menu.MenuBuilder.Callback
    public final void d(MenuBuilder menuBuilder) {
        // After finish the callback is null, so menu changes are ignored.
        if (this.callback == null) {
            return;
        }
        // Re-runs onPrepareActionMode, then refreshes the context view's presenter holder if one
        // exists.
        invalidate();
        MenuPresenterHolder menuPresenterHolder = this.actionBar.contextView.i;
        if (menuPresenterHolder != null) {
            menuPresenterHolder.refresh();
        }
    }

    @Override
    public final MenuInflater getMenuInflater() {
        return new ActionMenuInflater(this.context);
    }

    @Override
    public final CharSequence getSubtitle() {
        return this.actionBar.contextView.getSubtitle();
    }

    @Override
    public final CharSequence getTitle() {
        return this.actionBar.contextView.getTitle();
    }

    @Override // androidx.appcompat.view.menu.MenuBuilder.Callback
    public final boolean h(MenuBuilder menuBuilder, MenuItem menuItem) {
        PlatformHelper platformHelper = this.callback;
        if (platformHelper != null) {
            // The selection result comes from the wrapped callback's c, and with no callback the
            // result is false.
            return ((ActionMode$Callback) platformHelper.wrappedCallback).c(this, menuItem);
        }
        return false;
    }

    @Override
    public final void invalidate() {
        if (this.actionBar.actionMode != this) {
            return;
        }
        MenuBuilder menuBuilder = this.menu;
        // Updates stay suspended while the callback prepares the menu, and the finally block
        // resumes them even if preparation throws.
        menuBuilder.suspendUpdates();
        try {
            this.callback.onPrepareActionMode(this, menuBuilder);
        } finally {
            menuBuilder.resumeUpdates();
        }
    }

    @Override
    public final boolean isTitleOptional() {
        return this.actionBar.contextView.x;
    }

    @Override
    public final void setCustomView(View view) {
        this.actionBar.contextView.setCustomView(view);
        this.customView = new WeakReference(view);
    }

    @Override
    public final void setSubtitle(int resId) {
        // The string is resolved through the action bar's context, not the one given to this
        // wrapper.
        setSubtitle(this.actionBar.context.getResources().getString(resId));
    }

    @Override
    public final void setSubtitle(CharSequence charSequence) {
        this.actionBar.contextView.setSubtitle(charSequence);
    }

    @Override
    public final void setTitle(int resId) {
        setTitle(this.actionBar.context.getResources().getString(resId));
    }

    @Override
    public final void setTitle(CharSequence charSequence) {
        this.actionBar.contextView.setTitle(charSequence);
    }

    @Override
    public final void setTitleOptionalHint(boolean titleOptional) {
        // Stores the hint in the base class field and passes it on to the context view.
        this.titleOptionalHint = titleOptional;
        this.actionBar.contextView.setTitleOptional(titleOptional);
    }
}
