/*
 * Switches the navigation bar's light appearance through the window's insets controller, available
 * from API 30.
 */
package ru.telvirix;

import android.view.Window;
import android.view.WindowInsetsController;

/** API 30 and up: the window's insets controller. */
public final class ModernSystemBarStyle extends SystemBarStyle {
    public final Window window;

    public ModernSystemBarStyle(Window window) {
        this.window = window;
    }

    @Override
    public void setLightAppearance(boolean light) {
        int flag = WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
        // The mask limits the change to the navigation-bar flag; light=false passes (0, flag),
        // which clears only that flag.
        window.getInsetsController().setSystemBarsAppearance(light ? flag : 0, flag);
    }
}
