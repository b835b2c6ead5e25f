package org.apache.cordova;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.media.AudioManager;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The app's start on the Robolectric host (not one of the tests): starts MainActivity, then
 * makes the calls given in -Dcalls="Service action [json args]; ..." through Cordova's
 * PluginManager and prints what each plugin answers, as it comes (see README). Steps that start
 * with "!" are the phone's own; -Dpermissions=grant|deny is how the user answers prompts. Another
 * app's screen that a call starts (a stand-in) runs and answers, or is printed and left;
 * -Debs.app=true puts the EBS app's stand-in on the phone, -Dspay.app=true makes it a Samsung with
 * Samsung Pay's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /** Starts a scanner screen with the extras its callers give and prints its views. */
    private static void showScreen(String name) throws Exception {
        PluginHarness.startProviders();
        Intent intent = new Intent().putExtra("frameColor", "#80000000").putExtra("prompt", "Point the camera")
                .putExtra("promptColor", "#FFFFFF").putExtra("promptSize", 18).putExtra("enableFlash", true)
                .putExtra("enableBack", true).putExtra("takeFromGalleryButtonText", "Gallery")
                .putExtra("takeFromGalleryButtonTextColor", "#FFFFFF").putExtra("takeFromGalleryButtonColor", "#1F4E8C")
                .putExtra("takeFromGalleryButtonSize", 16).putExtra("frameSize", 0.8f).putExtra("cornersColor", "#FFFFFF");
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        System.out.println("started " + name);
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        String id = view.getId() > 0 ? " @" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getName() + id + text + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    /** A step of the phone's own between the calls: "!phone RINGING", "!audio IN_CALL", "!front package". */
    private static void step(PluginHarness app, String what, String value) {
        switch (what) {
            case "!phone":
                app.activity.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, value));
                return;
            case "!audio":
                ((AudioManager) app.activity.getSystemService(Context.AUDIO_SERVICE)).setMode(AUDIO_MODES.indexOf(value));
                return;
            case "!front":
                long now = System.currentTimeMillis();
                ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) app.activity.getSystemService(Context.USAGE_STATS_SERVICE));
                if (front != null) {
                    usage.addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(front).setTimeStamp(now)
                            .setEventType(UsageEvents.Event.ACTIVITY_PAUSED).build());
                }
                usage.addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(value).setTimeStamp(now)
                        .setEventType(UsageEvents.Event.ACTIVITY_RESUMED).build());
                front = value;
                return;
            default:
                throw new IllegalArgumentException("no step " + what);
        }
    }

    /** The app that the last "!front" brought to the front, which the next one pauses. */
    private static String front;

    private static final List<String> AUDIO_MODES = Arrays.asList("NORMAL", "RINGTONE", "IN_CALL", "IN_COMMUNICATION");

    /** Makes a call as Cordova's PluginManager.exec does, answering its failures on the callback. */
    private static void exec(PluginHarness app, String service, String action, String args, PluginHarness.Recorder cb) {
        CordovaPlugin plugin = app.activity.appView.getPluginManager().getPlugin(service);
        try {
            if (plugin == null) {
                cb.sendPluginResult(new PluginResult(PluginResult.Status.CLASS_NOT_FOUND_EXCEPTION));
            } else if (!plugin.execute(action, new JSONArray(args), cb)) {
                cb.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
            }
        } catch (JSONException e) {
            cb.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION));
        } catch (Exception e) {
            cb.error(e.getMessage());
        }
    }

    @Test
    public void start() throws Exception {
        String screen = System.getProperty("screen");
        if (screen != null) {
            showScreen(screen);
            return;
        }
        PluginHarness app = new PluginHarness();
        app.permissions = System.getProperty("permissions");
        // A fresh phone: some system features, and no usage access for the app.
        for (String name : new String[] {"android.hardware.camera", "android.hardware.wifi", "android.hardware.touchscreen"}) {
            FeatureInfo feature = new FeatureInfo();
            feature.name = name;
            shadowOf(app.activity.getPackageManager()).addSystemAvailableFeature(feature);
        }
        shadowOf((AppOpsManager) app.activity.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.activity.getPackageName(), AppOpsManager.MODE_DEFAULT);
        if (Boolean.getBoolean("ebs.app")) {
            app.installEbsApp();
        }
        if (Boolean.getBoolean("spay.app")) {
            app.setUpSamsungPay();
        }
        System.out.println("started " + app.activity.getClass().getName() + " at " + app.activity.appView.getUrl());
        long wait = Long.getLong("wait", 2000);
        List<PluginHarness.Recorder> callbacks = new ArrayList<>();
        List<Integer> shown = new ArrayList<>();
        for (String call : System.getProperty("calls", "").split(";")) {
            String[] parts = call.trim().split("\\s+", 3);
            if (parts[0].isEmpty()) continue;
            if (parts[0].startsWith("!")) {
                System.out.println("> " + call.trim());
                step(app, parts[0], parts.length > 1 ? parts[1] : "");
            } else {
                PluginHarness.Recorder cb = new PluginHarness.Recorder(app.activity);
                callbacks.add(cb);
                shown.add(0);
                System.out.println("> [" + callbacks.size() + "] " + call.trim());
                exec(app, parts[0], parts.length > 1 ? parts[1] : "", parts.length > 2 ? parts[2] : "[]", cb);
            }
            for (long end = System.currentTimeMillis() + wait; System.currentTimeMillis() < end; Thread.sleep(20)) {
                app.runServices();
                // The phone's clock goes on with the run's, so that what the app posts for later runs.
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                while (app.completeStartedActivity()) {
                    // Each screen that a call opened answers or is left, and prints what it was.
                }
                for (int n = 0; n < callbacks.size(); n++) {
                    List<PluginResult> results = callbacks.get(n).results;
                    for (int i = shown.get(n); i < results.size(); shown.set(n, ++i)) {
                        PluginResult r = results.get(i);
                        System.out.println("< [" + (n + 1) + "] " + PluginResult.StatusMessages[r.getStatus()] + " " + r.getMessage());
                    }
                }
            }
        }
    }
}
