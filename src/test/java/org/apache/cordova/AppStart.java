package org.apache.cordova;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start on the Robolectric host (not one of the tests): starts MainActivity, then
 * makes the calls given in -Dcalls="Service action [json args]; ..." through Cordova's
 * PluginManager and prints what each plugin answers (see README). Another app's screen that a
 * call starts for a result (a stand-in) runs and answers; -Debs.app=true puts the EBS app's
 * stand-in on the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        PluginHarness app = new PluginHarness();
        if (Boolean.getBoolean("ebs.app")) {
            app.installEbsApp();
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
                ShadowLooper.idleMainLooper();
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
