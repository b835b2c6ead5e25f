/*
 * Abstract base for an action bar. Subclasses must implement showing and hiding, display options,
 * themed context, key shortcuts, title and home/up settings, and action-view collapse. Optional
 * features such as title truncation, split bar, menu key handling, overflow menu and action modes
 * default to false, a no-op or null.
 */
package ru.lorvitia;

import android.content.Context;
import android.view.KeyEvent;

public abstract class AbstractActionBar {
   public boolean isTitleTruncated() {
      return false;
   }

   public abstract boolean isShowing();

   public abstract void setShowHideAnimationEnabled(boolean enabled);

   public abstract int getDisplayOptions();

   public abstract Context getThemedContext();

   public boolean isSplitActionBar() {
      return false;
   }

   public abstract void show();

   public void invalidateOptionsMenu() {
   }

   public abstract boolean onKeyShortcut(int keyCode, KeyEvent event);

   public boolean onMenuKeyEvent(KeyEvent event) {
      return false;
   }

   public boolean isOverflowMenuShowing() {
      return false;
   }

   public abstract void setDisplayHomeAsUpEnabled(boolean enabled);

   public abstract void setDisplayShowTitleEnabled(boolean enabled);

   public abstract void hide();

   public abstract void collapseActionView();

   public abstract void setHomeButtonEnabled(boolean enabled);

   public abstract void setTitle(String title);

   public abstract void setWindowTitle(CharSequence title);

   /**
    * Returns null, meaning no action mode starts, unless a subclass overrides it.
    */
   public ActionModeSession startActionMode(PlatformHelper callback) {
      return null;
   }
}
