package ru.telvirix;

import android.os.Bundle;

import com.valritix.spay.Main;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;

/**
 * Answers the plugin's status (mode 0) or wallet-info (mode 1) call: the status and the data
 * as JSON, or the error code and its data as an error.
 */
public final class StatusCallback {
    public final CordovaPlugin plugin;
    public final CallbackContext callbackContext;
    public final int mode;

    public StatusCallback(CordovaPlugin plugin, CallbackContext callbackContext, int mode) {
        this.plugin = plugin;
        this.callbackContext = callbackContext;
        this.mode = mode;
    }

    public void onSuccess(int status, Bundle data) {
        Bundle answer = data == null ? new Bundle() : new Bundle(data);
        if (mode == 0) {
            answer.putInt("status", status);
        }
        callbackContext.success(Main.bundleToJson(answer));
    }

    public void onFail(int errorCode, Bundle data) {
        sendError(callbackContext, errorCode, data);
    }

    /** A Samsung Pay failure as the plugin answers it: the data, with its errorCode, as JSON. */
    public static void sendError(CallbackContext callbackContext, int errorCode, Bundle data) {
        Bundle answer = data == null ? new Bundle() : new Bundle(data);
        answer.putInt("errorCode", errorCode);
        callbackContext.error(Main.bundleToJson(answer));
    }
}
