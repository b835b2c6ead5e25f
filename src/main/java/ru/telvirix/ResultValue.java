package ru.telvirix;

import com.bradetro.plugin.BradeTro;

import org.apache.cordova.CallbackContext;

/** A chat request in flight: the plugin, what it fills (callback), the options and the JS callback. */
public final class ResultValue {
    public final Object plugin;
    public final Object callback;
    public final Object options;
    public final Object callbackContext;

    public ResultValue(BradeTro plugin, Object callback, Object options, CallbackContext callbackContext) {
        this.plugin = plugin;
        this.callback = callback;
        this.options = options;
        this.callbackContext = callbackContext;
    }

    public void setError(String error) {
        BradeTro.sendError(error, (CallbackContext) callbackContext);
    }
}
