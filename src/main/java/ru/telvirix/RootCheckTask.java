/*
 * Runs the IRoot plugin's check through IRoot.b and sends the resulting PluginResult to the
 * Cordova callback. Any exception becomes an ERROR result carrying the exception's text, so the
 * callback gets exactly one result either way.
 */
package ru.telvirix;

import de.cyberkatze.iroot.IRoot;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;

public final class RootCheckTask implements Runnable {

    public final IRoot plugin;
    public final CallbackContext callbackContext;

    /**
     * The args array is accepted but not stored.
     */
    public RootCheckTask(IRoot iRoot, JSONArray args, CallbackContext callbackContext) {
        this.plugin = iRoot;
        this.callbackContext = callbackContext;
    }

    @Override
    public final void run() {
        PluginResult result;
        try {
            result = IRoot.b(this.plugin);
        } catch (Exception e) {
            result = new PluginResult(PluginResult.Status.ERROR, e.toString());
        }
        this.callbackContext.sendPluginResult(result);
    }
}
