/*
 * Cordova plugin with no actions of its own; its only work is posting a PluginUiTask with code 1
 * to the activity's UI thread once initialization finishes.
 */
package com.veldetra.antitapjacking;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;

import ru.telvirix.PluginUiTask;

public class AntiTapjacking extends CordovaPlugin {

    @Override
    public final void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);

        cordova.getActivity().runOnUiThread(new PluginUiTask(this, 1));
    }

}
