package org.apache.cordova;

import static org.junit.Assert.assertNotNull;




import com.calriria.digital.MainActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Starts the app's MainActivity and calls its plugins as Cordova's PluginManager makes them. */
public class PluginHarness {
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;

    public PluginHarness() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    public CordovaPlugin plugin(String service) {
        CordovaPlugin plugin = activity.appView.getPluginManager().getPlugin(service);
        assertNotNull("no plugin " + service, plugin);
        return plugin;
    }

    /** Runs an action and lets the main looper run what it posted. */
    public Recorder exec(String service, String action, Object... args) throws JSONException {
        Recorder recorder = new Recorder(activity);
        recorder.handled = plugin(service).execute(action, new JSONArray(args), recorder);
        ShadowLooper.idleMainLooper();
        return recorder;
    }

    /** A callback that keeps what the plugin sends. */
    public static class Recorder extends CallbackContext {
        public final List<PluginResult> results = new ArrayList<>();
        public boolean handled;

        public Recorder(MainActivity activity) {
            super("test", activity.appView);
        }

        @Override
        public void sendPluginResult(PluginResult result) {
            results.add(result);
        }

        public PluginResult last() {
            return results.isEmpty() ? null : results.get(results.size() - 1);
        }

        public String lastMessage() {
            return last() == null ? null : last().getMessage();
        }
    }
}
