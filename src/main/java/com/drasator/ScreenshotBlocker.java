/*
 * Secures the app window against screenshots when the Cordova plugin loads, then lets JavaScript
 * send "enable" or "disable". Each one passes the callback to a ScreenshotBlockerTask, with 0 or
 * 1, run on the UI thread.
 */
package com.drasator;

import android.view.WindowManager;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;

import ru.telvirix.ScreenshotBlockerTask;

public class ScreenshotBlocker extends CordovaPlugin {

  @Override
  public final void initialize(CordovaInterface cordova, CordovaWebView webView) {
    super.initialize(cordova, webView);
    // The flag is set at load, before any JavaScript call arrives.
    cordova.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
  }

  @Override
  public final boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
    if (action.equals("enable")) {
      // Window changes belong on the UI thread, so the task is posted there rather than run on the
      // calling thread.
      cordova.getActivity().runOnUiThread(new ScreenshotBlockerTask(this, callbackContext, 0));
      return true;
    }

    if (action.equals("disable")) {
      cordova.getActivity().runOnUiThread(new ScreenshotBlockerTask(this, callbackContext, 1));
      return true;
    }

    // Cordova treats false as an unknown action.
    return false;
  }
}
