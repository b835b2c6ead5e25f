package ru.telvirix;

import android.os.Build;
import android.view.View;
import android.view.Window;

/** Below API 30: the decor view's system UI flag (API 26 and up; older releases have none). */
public final class LegacySystemBarStyle extends SystemBarStyle {
    public final Window window;

    public LegacySystemBarStyle(Window window) {
        this.window = window;
    }

    @Override
    public void setLightAppearance(boolean light) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        int flag = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        decor.setSystemUiVisibility(light ? flags | flag : flags & ~flag);
    }
}
