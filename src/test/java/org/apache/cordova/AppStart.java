package org.apache.cordova;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start on the Robolectric host (not one of the tests): starts MainActivity, then
 * makes the calls given in -Dcalls="Service action [json args]; ..." through Cordova's
 * PluginManager and prints what each plugin answers (see README). Another app's screen that a
 * call starts for a result (a stand-in) runs and answers; -Debs.app=true puts the EBS app's
 * stand-in on the phone, -Dspay.app=true makes it a Samsung with Samsung Pay's stand-in.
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

    @Test
    public void start() throws Exception {
        String screen = System.getProperty("screen");
        if (screen != null) {
            showScreen(screen);
            return;
        }
        PluginHarness app = new PluginHarness();
        if (Boolean.getBoolean("ebs.app")) {
            app.installEbsApp();
        }
        if (Boolean.getBoolean("spay.app")) {
            app.setUpSamsungPay();
        }
        System.out.println("started " + app.activity.getClass().getName() + " at " + app.activity.appView.getUrl());
        long wait = Long.getLong("wait", 2000);
        for (String call : System.getProperty("calls", "").split(";")) {
            String[] parts = call.trim().split("\\s+", 3);
            if (parts[0].isEmpty()) continue;
            PluginHarness.Recorder cb = new PluginHarness.Recorder(app.activity);
            JSONArray args = new JSONArray(parts.length > 2 ? parts[2] : "[]");
            cb.handled = app.plugin(parts[0]).execute(parts[1], args, cb);
            System.out.println("> " + call.trim() + (cb.handled ? "" : "  (not handled)"));
            int shown = 0;
            for (long end = System.currentTimeMillis() + wait; System.currentTimeMillis() < end; Thread.sleep(20)) {
                app.runServices();
                while (app.completeStartedActivity()) {
                    System.out.println("  (another app's screen answered)");
                }
                for (; shown < cb.results.size(); shown++) {
                    PluginResult r = cb.results.get(shown);
                    System.out.println("< " + PluginResult.StatusMessages[r.getStatus()] + " " + r.getMessage());
                }
            }
        }
    }
}
