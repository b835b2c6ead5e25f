/*
 * Performs one of two soft-keyboard actions for the Ionic keyboard plugin, on whatever thread runs
 * it, and reports the outcome to the Cordova callback. Action 0 hides the keyboard from the window
 * of the focused view. Any other action toggles the keyboard.
 */
package ru.telvirix;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import io.ionic.keyboard.IonicKeyboard;

import org.apache.cordova.CallbackContext;

public final class KeyboardTask implements Runnable {
    public final int action;
    public final IonicKeyboard keyboard;
    public final CallbackContext callbackContext;

    public KeyboardTask(IonicKeyboard ionicKeyboard, CallbackContext callbackContext, int action) {
        this.action = action;
        this.keyboard = ionicKeyboard;
        this.callbackContext = callbackContext;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                IonicKeyboard ionicKeyboard = this.keyboard;
                InputMethodManager inputMethodManager = (InputMethodManager) ionicKeyboard.cordova.getActivity()
                        .getSystemService("input_method");
                View currentFocus = ionicKeyboard.cordova.getActivity().getCurrentFocus();
                // With no focused view there is no window token to hide from, so the callback gets
                // an error instead.
                if (currentFocus == null) {
                    this.callbackContext.error("No current focus");
                    break;
                } else {
                    inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 2);
                    this.callbackContext.success();
                    break;
                }
            // Every action other than 0 lands here and always reports success after the toggle.
            default:
                ((InputMethodManager) this.keyboard.cordova.getActivity().getSystemService("input_method"))
                        .toggleSoftInput(0, 1);
                this.callbackContext.success();
                break;
        }
    }
}
