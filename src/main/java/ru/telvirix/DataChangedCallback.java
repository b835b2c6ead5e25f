/*
 * Forwards wallet data-change events to one Cordova callback as bare OK results, with no data
 * attached.
 */
package ru.telvirix;

import com.google.android.gms.tapandpay.TapAndPay;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;

/** Tells the kept callback each time the wallet's data (its tokens) changes. */
public final class DataChangedCallback implements TapAndPay.DataChangedListener {
    public final CallbackContext callbackContext;

    public DataChangedCallback(CallbackContext callbackContext) {
        this.callbackContext = callbackContext;
    }

    @Override
    public void onDataChanged() {
        PluginResult result = new PluginResult(PluginResult.Status.OK);
        // Keeping the callback lets the same JavaScript callback fire on every later change, not
        // only the first.
        result.setKeepCallback(true);
        callbackContext.sendPluginResult(result);
    }
}
