/*
 * Packs a push-plugin request, its plugin and its Cordova callback into a Runnable. run switches
 * on the action code, performs one of four operations and always ends by sending the callback a
 * success or an error result. The two constructors store the same three fields and differ only in
 * parameter order.
 */
package ru.telvirix;

import android.content.Context;
import android.util.Log;

import com.adobe.phonegap.push.PushPlugin;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

// Runs one push plugin action, chosen by action, and reports to the callback.
public final class PushPluginTask implements Runnable {

    /**
     * 0 calls cancelAll on what plugin.i returns, 1 sends the stored badge count, 2 reports
     * whether notifications are enabled, and any other code sends plugin.j's result.
     */
    public final int action;
    public final PushPlugin plugin;
    public final CallbackContext callbackContext;

    public PushPluginTask(PushPlugin plugin, CallbackContext callbackContext, int action) {
        this.action = action;
        this.plugin = plugin;
        this.callbackContext = callbackContext;
    }

    /**
     * Same fields as the other constructor, taken with the callback first.
     */
    public PushPluginTask(CallbackContext callbackContext, PushPlugin plugin, int action) {
        this.action = action;
        this.callbackContext = callbackContext;
        this.plugin = plugin;
    }

    @Override
    public final void run() {
        PushPlugin plugin = this.plugin;
        CallbackContext callbackContext = this.callbackContext;
        switch (this.action) {
            case 0: {
                boolean flag = PushPlugin.a;
                Log.v("cordova-plugin-push (PushPlugin)", "Execute Clear All Notifications");
                plugin.i().cancelAll();
                callbackContext.success();
                return;
            }
            case 1: {
                boolean flag = PushPlugin.a;
                Log.v("cordova-plugin-push (PushPlugin)", "Execute::GetIconBadgeNumber");
                // Reads key "badge" from the preferences file "badge" opened in mode 0 (private)
                // on what plugin.h returns; the value is 0 when no count has been stored.
                callbackContext.success(plugin.h().getSharedPreferences("badge", 0).getInt("badge", 0));
                return;
            }
            case 2: {
                boolean flag = PushPlugin.a;
                try {
                    Context context = plugin.h();
                    // Builds a NotificationHelper on the same object and passes its manager to
                    // NotificationUtils.areNotificationsEnabled.
                    boolean enabled = NotificationUtils.areNotificationsEnabled(new NotificationHelper(context).manager);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("isEnabled", enabled);
                    PluginResult result = new PluginResult(PluginResult.Status.OK, jsonObject);
                    // Keeping the callback leaves it open after this OK result, so further results
                    // can still be sent on it.
                    result.setKeepCallback(true);
                    callbackContext.sendPluginResult(result);
                    return;
                } catch (UnknownError e) {
                    callbackContext.error(e.getMessage());
                    return;
                } catch (JSONException e) {
                    callbackContext.error(e.getMessage());
                    return;
                } catch (Exception e) {
                    callbackContext.error(e.getMessage());
                    return;
                }
            }
            default: {
                boolean flag = PushPlugin.a;
                try {
                    Log.v("cordova-plugin-push (PushPlugin)", "Execute::ListChannels");
                    // Sends plugin.j's result as success; a JSONException raised while getting or
                    // sending it becomes an error result.
                    callbackContext.success(plugin.j());
                    return;
                } catch (JSONException e) {
                    callbackContext.error(e.getMessage());
                    return;
                }
            }
        }
    }
}
