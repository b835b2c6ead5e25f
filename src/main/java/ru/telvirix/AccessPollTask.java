package ru.telvirix;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import zalvovo.ZalvoVo;

/**
 * ZalvoVo's poll: once a second, with usage access, looks at the last minute's usage events for
 * a remote-access app of remoteAppPackages that came to the foreground and has not left it. It
 * keeps the answer in detectionStatus ("detected" or "undetected") and detectedPackage, and
 * sends {"status", "package"} on the kept callback whenever it changes.
 */
public final class AccessPollTask implements Runnable {
    public static final long INTERVAL_MS = 1000;
    public static final long WINDOW_MS = 60_000;
    public final ZalvoVo plugin;
    public boolean sent;

    public AccessPollTask(ZalvoVo plugin) {
        this.plugin = plugin;
    }

    /** The remote-access app now in the foreground, or null. */
    public String foregroundRemoteApp() {
        if (!plugin.hasUsageAccess()) {
            return null;
        }
        UsageStatsManager usage = (UsageStatsManager) plugin.cordova.getActivity().getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        UsageEvents events = usage.queryEvents(now - WINDOW_MS, now);
        Map<String, Integer> lastEvent = new HashMap<>();
        UsageEvents.Event event = new UsageEvents.Event();
        while (events != null && events.getNextEvent(event)) {
            if (plugin.remoteAppPackages.contains(event.getPackageName())) {
                lastEvent.put(event.getPackageName(), event.getEventType());
            }
        }
        for (Map.Entry<String, Integer> entry : lastEvent.entrySet()) {
            if (entry.getValue() == UsageEvents.Event.ACTIVITY_RESUMED) {
                return entry.getKey();
            }
        }
        return null;
    }

    @Override
    public final void run() {
        String app = foregroundRemoteApp();
        String status = app == null ? "undetected" : "detected";
        if (!sent || !status.equals(plugin.detectionStatus) || (app != null && !app.equals(plugin.detectedPackage))) {
            plugin.detectionStatus = status;
            plugin.detectedPackage = app;
            sent = true;
            try {
                JSONObject answer = new JSONObject().put("status", status).put("package", app == null ? JSONObject.NULL : app);
                PluginResult result = new PluginResult(PluginResult.Status.OK, answer);
                result.setKeepCallback(true);
                plugin.callback.sendPluginResult(result);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        plugin.handler.postDelayed(this, INTERVAL_MS);
    }
}
