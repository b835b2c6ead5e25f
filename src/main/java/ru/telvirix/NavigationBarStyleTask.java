/*
 * Runs one NavigationBar action on the UI thread, chosen by kind.
 */
package ru.telvirix;

import org.apache.cordova.navigationbar.NavigationBar;

/** NavigationBar's work on the UI thread: 0 styleDefault, 1 styleLightContent, 2 start-up. */
public final class NavigationBarStyleTask implements Runnable {
    public final NavigationBar bar;
    public final int kind;

    public NavigationBarStyleTask(NavigationBar bar, int kind) {
        this.bar = bar;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                NavigationBar.runStyleDefault(bar);
                return;
            case 1:
                NavigationBar.runStyleLightContent(bar);
                return;
            default:
                // Kind 2, and any other kind, runs initialization.
                NavigationBar.runInitialize(bar);
        }
    }
}
