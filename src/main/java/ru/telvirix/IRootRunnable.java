/*
 * Runs IRoot.e on the stored plugin off the caller's thread and sends its PluginResult to the
 * Cordova callback.
 */
package ru.telvirix;

import de.cyberkatze.iroot.IRoot;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;

public final class IRootRunnable implements Runnable {
    public final CallbackContext callback;
    public final IRoot root;

    @Override
    public final void run() {
        PluginResult result;
        try {
            result = IRoot.e(this.root);
        } catch (Exception e) {
            result = new PluginResult(PluginResult.Status.ERROR, e.toString());
        }

        this.callback.sendPluginResult(result);
    }

    public IRootRunnable(IRoot root, JSONArray data, CallbackContext callback) {
        this.root = root;
        this.callback = callback;
    }
}
