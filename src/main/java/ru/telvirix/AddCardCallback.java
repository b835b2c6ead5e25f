/*
 * Turns the card service's addCard callbacks into Cordova plugin results on one CallbackContext.
 * Progress updates are sent with keepCallback so the JavaScript side keeps listening, and success
 * or failure ends the call.
 */
package ru.telvirix;

import android.os.Bundle;

import com.valritix.spay.Main;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

/** Answers addCard: its progress (kept open), then the added card as JSON, or the error. */
public final class AddCardCallback {
    public final CordovaPlugin plugin;
    public final CallbackContext callbackContext;

    public AddCardCallback(CordovaPlugin plugin, CallbackContext callbackContext) {
        this.plugin = plugin;
        this.callbackContext = callbackContext;
    }

    public void onSuccess(Bundle card) {
        callbackContext.success(Main.bundleToJson(card));
    }

    public void onProgress(int current, int total, Bundle data) {
        try {
            // Each update is a JSON object. For example, step 2 of 5 gives
            // {"progress":2,"total":5}.
            PluginResult progress = new PluginResult(PluginResult.Status.OK,
                    new JSONObject().put("progress", current).put("total", total));
            progress.setKeepCallback(true);
            callbackContext.sendPluginResult(progress);
        } catch (JSONException e) {
            // JSONObject.put with fixed keys and int values does not throw in practice, so this
            // only turns the checked exception into an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    public void onFail(int errorCode, Bundle data) {
        StatusCallback.sendError(callbackContext, errorCode, data);
    }

    /** The request ended before the service answered. */
    public void onResult(int result, Bundle data) {
        // The result code is passed on as the error code, so JavaScript gets the same error shape
        // as from onFail.
        onFail(result, data);
    }
}
