package ru.telvirix;

import android.webkit.WebSettings;
import android.webkit.WebView;

import org.apache.cordova.CordovaPlugin;

/**
 * A plugin's start-up work on the UI thread: kind 1 (AntiTapjacking) makes the WebView drop
 * touches while another window covers it; kind 7 (CordovaNoCache) turns the WebView's cache off
 * and clears it.
 */
public final class PluginUiTask implements Runnable {
    public final CordovaPlugin plugin;
    public final int kind;

    public PluginUiTask(CordovaPlugin plugin, int kind) {
        this.plugin = plugin;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            plugin.webView.getView().setFilterTouchesWhenObscured(true);
        } else if (kind == 7) {
            WebView view = (WebView) plugin.webView.getEngine().getView();
            view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            view.clearCache(true);
        }
    }
}
