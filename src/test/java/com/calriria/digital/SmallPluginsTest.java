/*
 * Exercises several small plugins through one PluginHarness per test. Each test checks what a
 * plugin does at start and what its actions change on the harness activity's window, web view,
 * audio mode, app ops, usage events, settings and cache. Most tests set state through Robolectric
 * shadows, call an action and read its recorded result. Unknown actions are checked to come back
 * unhandled, and find looks up one key among the fingerprint entries.
 */
package com.calriria.digital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Process;
import android.provider.Settings;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.apache.cordova.PluginHarness;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SmallPluginsTest {
    private final PluginHarness app = new PluginHarness();

    /**
     * Reads the window's current layout flags, so each check sees the state left by the latest
     * action.
     */
    private int windowFlags() {
        return app.activity.getWindow().getAttributes().flags;
    }

    @Test
    public void screenshotBlockerSetsFlagSecureAtStartAndOnEnable() throws Exception {
        // FLAG_SECURE is already set when the harness is built, before any action. Disable clears
        // it and answers exactly one result.
        assertTrue((windowFlags() & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        PluginHarness.Recorder disable = app.exec("ScreenshotBlocker", "disable");
        assertEquals(0, windowFlags() & WindowManager.LayoutParams.FLAG_SECURE);
        assertEquals(1, disable.results.size());
        app.exec("ScreenshotBlocker", "enable");
        assertTrue((windowFlags() & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        // An action the plugin does not know returns handled false.
        assertFalse(app.exec("ScreenshotBlocker", "toggle").handled);
    }

    @Test
    public void syviNiaReportsEachAudioModeChangeOnce() throws Exception {
        PluginHarness.Recorder cb = app.exec("SyviNia", "start");
        // The current mode is answered at once as a JSON string, hence the quotes.
        assertEquals("\"NORMAL\"", cb.lastMessage());
        AudioManager audio = (AudioManager) app.activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setMode(AudioManager.MODE_IN_COMMUNICATION);
        // After one mode change and three seconds of main looper time, exactly two results exist:
        // the initial one and one report of the change, the latest on a kept callback.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(2, cb.results.size());
        assertEquals("\"IN_COMMUNICATION\"", cb.lastMessage());
        assertTrue(cb.last().getKeepCallback());
    }

    @Test
    public void zalvoVoAnswersUsageAccessAndDetectsRemoteAccessApps() throws Exception {
        AppOpsManager ops = (AppOpsManager) app.activity.getSystemService(Context.APP_OPS_SERVICE);
        int uid = Process.myUid();
        String pkg = app.activity.getPackageName();
        // MODE_DEFAULT for the usage stats op makes hasPermission answer false.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, pkg, AppOpsManager.MODE_DEFAULT);
        assertEquals("false", app.exec("ZalvoVo", "hasPermission").lastMessage());

        PluginHarness.Recorder request = app.exec("ZalvoVo", "requestPermission");
        Intent settings = shadowOf(app.activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.getAction());
        // The op is allowed before the settings screen returns with result code 0 and no data, and
        // the request still answers true. The answer follows the op's mode, not the result code.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, pkg, AppOpsManager.MODE_ALLOWED);
        shadowOf(app.activity).receiveResult(settings, 0, null);
        assertEquals("true", request.lastMessage());

        PluginHarness.Recorder listener = app.exec("ZalvoVo", "initListener");
        assertEquals("undetected", new JSONObject(listener.lastMessage()).getString("status"));
        UsageStatsManager usage = (UsageStatsManager) app.activity.getSystemService(Context.USAGE_STATS_SERVICE);
        // A resumed event for the listed package, stamped with the current time, turns the
        // listener's next report into detected after two seconds of main looper time. That report
        // names the package.
        shadowOf(usage).addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent()
                .setPackage("com.anydesk.anydeskandroid").setTimeStamp(System.currentTimeMillis())
                .setEventType(UsageEvents.Event.ACTIVITY_RESUMED).build());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        JSONObject found = new JSONObject(listener.lastMessage());
        assertEquals("detected", found.getString("status"));
        assertEquals("com.anydesk.anydeskandroid", found.getString("package"));
    }

    @Test
    public void antiTapjackingAndNoCacheActAtStartAndClearAllDeletesTheCache() throws Exception {
        // Touch filtering when obscured and the no-cache mode are both already on the web view
        // when the harness starts.
        WebView view = (WebView) app.plugin("CordovaNoCache").webView.getView();
        assertTrue(view.getFilterTouchesWhenObscured());
        assertEquals(WebSettings.LOAD_NO_CACHE, view.getSettings().getCacheMode());

        // A file placed in the cache directory is gone once clearAll answers.
        File cached = new File(app.activity.getCacheDir(), "page.bin");
        assertTrue(cached.createNewFile());
        PluginHarness.Recorder cb = app.exec("CordovaNoCache", "clearAll");
        assertEquals("\"Cache, tmp and WebKit data cleared\"", cb.lastMessage());
        assertFalse(cached.exists());
    }

    @Test
    public void navigationBarAppliesItsStylesAndColours() throws Exception {
        WindowInsetsController insets = app.activity.getWindow().getInsetsController();
        int light = WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
        assertEquals(Color.BLACK, app.activity.getWindow().getNavigationBarColor());
        // At start the navigation bar is black and the light navigation bars appearance bit is
        // clear.
        assertEquals(0, insets.getSystemBarsAppearance() & light);

        app.exec("NavigationBar", "backgroundColorByHexString", "#336699");
        assertEquals(Color.parseColor("#336699"), app.activity.getWindow().getNavigationBarColor());
        // A string that is not a colour leaves the previous colour, #336699, in place.
        app.exec("NavigationBar", "backgroundColorByHexString", "not a colour");
        assertEquals(Color.parseColor("#336699"), app.activity.getWindow().getNavigationBarColor());
        // styleDefault sets the light navigation bars bit, and styleLightContent clears it again.
        app.exec("NavigationBar", "styleDefault");
        assertEquals(light, insets.getSystemBarsAppearance() & light);
        app.exec("NavigationBar", "styleLightContent");
        assertEquals(0, insets.getSystemBarsAppearance() & light);
        assertFalse(app.exec("NavigationBar", "overlaysWebView", true).handled);
    }

    @Test
    public void fingerprintAnswersTheDeviceEntriesInOrder() throws Exception {
        // The ANDROID_ID set here comes back twice: as the first entry, keyed
        // Bluetooth_MAC_Address, and as DeviceID.
        Settings.Secure.putString(app.activity.getContentResolver(), Settings.Secure.ANDROID_ID, "c0ffee");
        FeatureInfo camera = new FeatureInfo();
        camera.name = "android.hardware.camera";
        shadowOf(app.activity.getPackageManager()).addSystemAvailableFeature(camera);
        PluginHarness.Recorder cb = app.exec("FingerprintBSS", "get");
        // The result is an array of objects, and each key is looked up with find.
        JSONArray entries = new JSONObject(cb.lastMessage()).getJSONArray("result");
        assertEquals("c0ffee", entries.getJSONObject(0).getString("Bluetooth_MAC_Address"));
        assertEquals("c0ffee", find(entries, "DeviceID"));
        assertEquals("Android", find(entries, "OS_Name"));
        assertEquals("02:00:00:00:00:00", find(entries, "MAC_address"));
        assertFalse(app.exec("FingerprintBSS", "put").handled);
    }

    /**
     * Returns the value from the first entry that has the key. When no entry has it, assertNull on
     * the non-null key fails the test with a message naming the key.
     */
    private static Object find(JSONArray entries, String key) throws Exception {
        for (int i = 0; i < entries.length(); i++) {
            if (entries.getJSONObject(i).has(key)) return entries.getJSONObject(i).get(key);
        }
        assertNull("no " + key, key);
        return null;
    }
}
