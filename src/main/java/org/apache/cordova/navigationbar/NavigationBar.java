package org.apache.cordova.navigationbar;

import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.LOG;
import org.json.JSONException;

import ru.telvirix.DispatchRunnable;
import ru.telvirix.LegacySystemBarStyle;
import ru.telvirix.ModernSystemBarStyle;
import ru.telvirix.NavigationBarStyleTask;
import ru.telvirix.SystemBarStyle;

/**
 * Cordova plugin that sets the Android navigation bar colour and icon style. Every window change
 * is posted to the UI thread.
 */
public class NavigationBar extends CordovaPlugin {

    private static final String TAG = "NavigationBar";

    // Actions
    private static final String ACTION_BACKGROUND_COLOR_BY_HEX_STRING =
            "backgroundColorByHexString";
    private static final String ACTION_OVERLAYS_WEB_VIEW = "overlaysWebView";
    private static final String ACTION_STYLE_DEFAULT = "styleDefault";
    private static final String ACTION_STYLE_LIGHT_CONTENT = "styleLightContent";

    // Plugin styles
    private static final String STYLE_DEFAULT = "default";
    private static final String STYLE_LIGHT_CONTENT = "lightcontent";

    private AppCompatActivity activity;
    private Window window;

    // Entry points for the runnables posted to the UI thread
    public static void runStyleLightContent(NavigationBar bar) {
        bar.styleLightContent();
    }

    public static void runSetBackgroundColor(NavigationBar bar, CordovaArgs args) {
        bar.setBackgroundColor(args);
    }

    public static void runInitialize(NavigationBar bar) {
        bar.initialize();
    }

    public static void runStyleDefault(NavigationBar bar) {
        bar.styleDefault();
    }

    /**
     * Plugin methods
     */

    @Override
    public boolean execute(final String action, final CordovaArgs args, final CallbackContext callbackContext) {
        LOG.v(TAG, "Executing action: " + action);
        // Returning false for any other action lets Cordova report it as invalid. The handled
        // actions send no result back.
        switch (action) {

            case ACTION_BACKGROUND_COLOR_BY_HEX_STRING:
            {
                activity.runOnUiThread(new DispatchRunnable(8, this, args));
                return true;
            }

            case ACTION_STYLE_DEFAULT:
            {
                activity.runOnUiThread(new NavigationBarStyleTask(this, 0));
                return true;
            }

            case ACTION_STYLE_LIGHT_CONTENT:
            {
                activity.runOnUiThread(new NavigationBarStyleTask(this, 1));
                return true;
            }

            default:
                return false;
        }
    }

    /**
     * Sets the context of the Command. This can then be used to do things like
     * get file paths associated with the Activity.
     *
     * @param cordova The context of the main Activity.
     * @param webView The CordovaWebView Cordova is running in.
     */
    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        LOG.v(TAG, "NavigationBar: initialization");
        // This must run first so that this.cordova and preferences are set before they are read
        // below.
        super.initialize(cordova, webView);

        this.activity = this.cordova.getActivity();
        this.window = this.activity.getWindow();

        // Applies the configured colour and style once at startup, on the UI thread.
        this.activity.runOnUiThread(new NavigationBarStyleTask(this, 2));
    }

    private void setBackgroundColor(CordovaArgs args) {
        try {
            // A missing or non-string first argument throws JSONException, which is only logged.
            setNavigationBarBackgroundColor(args.getString(0));
        } catch (JSONException ignore) {
            LOG.e(TAG, "Invalid hexString argument, use f.i. '#777777'");
        }
    }

    /**
     * Plugin util methods
     */
    private void styleDefault() {
        setNavigationBarStyle(STYLE_DEFAULT);
    }

    private void styleLightContent() {
        setNavigationBarStyle(STYLE_LIGHT_CONTENT);
    }

    private void initialize() {
        // clear FLAG_FORCE_NOT_FULLSCREEN before applying the configured colour and style
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        setNavigationBarBackgroundColor(preferences.getString("NavigationBarBackgroundColor", "#000000"));

        // Lower-cased so that a preference such as "LightContent" still matches. The defaults are
        // black and "lightcontent".
        setNavigationBarStyle(preferences.getString("NavigationBarStyle", STYLE_LIGHT_CONTENT).toLowerCase());
    }

    private void setNavigationBarBackgroundColor(String colorPref) {
        // An empty value leaves the current colour unchanged.
        if (colorPref.isEmpty()){
            return;
        }

        int statusColor;
        try {
            // Accepts forms such as "#RRGGBB" or "#AARRGGBB". An unparseable value is logged and
            // nothing changes.
            statusColor = Color.parseColor(colorPref);
        } catch (IllegalArgumentException ignore) {
            LOG.e(TAG, "Invalid hexString argument, use f.i. '#999999'");
            return;
        }

        // The colour only shows when the window draws its own bar background and the bar is not
        // translucent, so both flags are set first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(statusColor);
    }

    private void setNavigationBarStyle(String style) {
        if (style.isEmpty()){
            return;
        }
        window.getDecorView();
        // API 30 (R) and above use the modern style class. Older releases use the legacy one.
        SystemBarStyle systemBarStyle = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                ? new ModernSystemBarStyle(window)
                : new LegacySystemBarStyle(window);

        // "default" turns light appearance on and "lightcontent" turns it off. Any other value is
        // logged and the style stays as it was.
        if (style.equals(STYLE_DEFAULT)) {
            systemBarStyle.setLightAppearance(true);
        } else if (style.equals(STYLE_LIGHT_CONTENT)) {
            systemBarStyle.setLightAppearance(false);
        } else {
            LOG.e(TAG, "Invalid style, must be either 'default' or 'lightcontent'");
        }
    }
}
