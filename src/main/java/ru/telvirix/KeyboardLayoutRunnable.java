/*
 * Builds a KeyboardHeightListener from the screen density and attaches it as a global-layout
 * listener on the activity's root view. The root view and listener are stored in the IonicKeyboard
 * fields b and a, and the Cordova call is answered with an OK result kept open.
 */
package ru.telvirix;

import android.util.DisplayMetrics;
import android.view.Display;

import io.ionic.keyboard.IonicKeyboard;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;

public final class KeyboardLayoutRunnable implements Runnable {
    public final CallbackContext callback;
    public final IonicKeyboard keyboard;

    @Override
    public final void run() {
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = this.keyboard.cordova.getActivity().getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);
        // The density is the Android scale factor, for example 2.0 on a 320 dpi screen (320 /
        // 160).
        float scale = metrics.density;
        this.keyboard.b = this.keyboard.cordova.getActivity().getWindow().getDecorView().findViewById(android.R.id.content).getRootView();
        // The view is stored in b before the listener is created and registered on its view tree
        // observer.
        this.keyboard.a = new KeyboardHeightListener(this, scale);
        this.keyboard.b.getViewTreeObserver().addOnGlobalLayoutListener(this.keyboard.a);
        PluginResult result = new PluginResult(PluginResult.Status.OK);
        // Keeping the callback means later results can still be sent on it after this first OK.
        result.setKeepCallback(true);
        this.callback.sendPluginResult(result);
    }

    public KeyboardLayoutRunnable(IonicKeyboard keyboard, CallbackContext callback) {
        this.keyboard = keyboard;
        this.callback = callback;
    }
}
