/*
 * Posted to the UI thread, it sets or clears FLAG_SECURE on the Cordova activity's window, which
 * keeps the window's content out of screenshots and screen recordings. It then answers the JS call
 * with success.
 */
package ru.telvirix;

import android.view.WindowManager;

import com.drasator.ScreenshotBlocker;

import org.apache.cordova.CallbackContext;

/** ScreenshotBlocker's work on the UI thread: kind 0 sets FLAG_SECURE, kind 1 clears it. */
public final class ScreenshotBlockerTask implements Runnable {
    public final ScreenshotBlocker plugin;
    public final CallbackContext callbackContext;
    public final int kind;

    public ScreenshotBlockerTask(ScreenshotBlocker plugin, CallbackContext callbackContext, int kind) {
        this.plugin = plugin;
        this.callbackContext = callbackContext;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            plugin.cordova.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            plugin.cordova.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        // Success carries no payload and is sent after either change.
        callbackContext.success();
    }
}
