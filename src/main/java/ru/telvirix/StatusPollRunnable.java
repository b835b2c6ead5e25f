package ru.telvirix;

import android.media.AudioManager;

import org.apache.cordova.PluginResult;

import syvinia.SyviNia;

/**
 * SyviNia's poll: reads the audio mode once a second and, when it differs from the last one,
 * keeps it in phoneState and sends it on the kept callback: "NORMAL", "RINGTONE", "IN_CALL"
 * (a phone call) or "IN_COMMUNICATION" (a VoIP call).
 */
public final class StatusPollRunnable implements Runnable {
    public static final long INTERVAL_MS = 1000;
    public final SyviNia plugin;

    public StatusPollRunnable(SyviNia plugin) {
        this.plugin = plugin;
    }

    public static String modeName(int mode) {
        switch (mode) {
            case AudioManager.MODE_RINGTONE:
                return "RINGTONE";
            case AudioManager.MODE_IN_CALL:
                return "IN_CALL";
            case AudioManager.MODE_IN_COMMUNICATION:
                return "IN_COMMUNICATION";
            default:
                return "NORMAL";
        }
    }

    @Override
    public final void run() {
        String state = modeName(plugin.audioManager.getMode());
        if (!state.equals(plugin.phoneState)) {
            plugin.phoneState = state;
            PluginResult result = new PluginResult(PluginResult.Status.OK, state);
            result.setKeepCallback(true);
            plugin.callbackContext.sendPluginResult(result);
        }
        plugin.handler.postDelayed(this, INTERVAL_MS);
    }
}
