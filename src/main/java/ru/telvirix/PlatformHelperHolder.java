/*
 * Picks a PlatformHelper implementation for a Cordova activity by SDK level, calls setup on it,
 * and then keeps it in helper.
 */
package ru.telvirix;

import android.os.Build;

import org.apache.cordova.CordovaActivity;

public final class PlatformHelperHolder {

    public final PlatformHelper helper;

    public PlatformHelperHolder(CordovaActivity activity) {
        PlatformHelper platformHelper;
        // Android 12 (API 31) and later use their own implementation
        if (Build.VERSION.SDK_INT >= 31) {
            platformHelper = new Api31PlatformHelper(activity);
        } else {
            platformHelper = new PlatformHelper(activity);
        }
        // setup runs before the helper is stored, so helper only ever holds a helper that has been
        // set up.
        platformHelper.setup();
        this.helper = platformHelper;
    }
}
