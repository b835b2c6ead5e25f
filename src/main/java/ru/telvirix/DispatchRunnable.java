package ru.telvirix;

import android.content.Context;
import android.webkit.WebView;

import com.veldetra.nocache.CordovaNoCache;

import java.io.File;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.navigationbar.NavigationBar;

/** Runs one of several deferred actions, selected by {@code kind}, on a target with one argument. */
public final class DispatchRunnable implements Runnable {
    /**
     * Picks the branch in run(). Each value fixes the types of target and argument: 3 clears
     * CordovaNoCache's data, 8 sets NavigationBar's colour; any other value does nothing.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Types are not checked here, so a kind that does not match its objects only fails with
     * ClassCastException once run() executes.
     */
    public DispatchRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.argument = argument;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 8:
                NavigationBar.runSetBackgroundColor((NavigationBar) this.target, (CordovaArgs) this.argument);
                return;
            case 3:
                CordovaNoCache cordovaNoCache = (CordovaNoCache) this.target;
                Context context = cordovaNoCache.cordova.getActivity().getApplicationContext();
                WebView webView = (WebView) cordovaNoCache.webView.getEngine().getView();
                // The WebView cache is cleared before its files on disk are deleted.
                webView.clearCache(true);
                File dir = context.getDir("app_webview", 0);
                CordovaNoCache.deleteRecursively(new File(dir, "WebKit"));
                CordovaNoCache.deleteRecursively(context.getCacheDir());
                CordovaNoCache.deleteRecursively(context.getExternalCacheDir());
                CordovaNoCache.deleteRecursively(context.getDir("tmp", 0));
                ((CallbackContext) this.argument).success("Cache, tmp and WebKit data cleared");
                return;
        }
    }
}
