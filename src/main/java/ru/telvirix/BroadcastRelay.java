/*
 * Turns a broadcast's "type" and JSON "payload" extras into one listener call. Message, file and
 * typing each have their own callback; any other type is dropped.
 */
package ru.telvirix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;

/** Hands the notification service's broadcasts ("type", "payload" as JSON) to the listener. */
public final class BroadcastRelay extends BroadcastReceiver {
    public final int kind;
    public NotificationListener listener;

    public BroadcastRelay(int kind) {
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no listener set, the broadcast is ignored before any JSON is parsed.
        if (listener == null) return;
        // String.valueOf turns a missing extra into "null", which matches no case, instead of a
        // null that would make the switch throw.
        String type = String.valueOf(intent.getStringExtra("type"));
        // Gson gives maps, lists, numbers or strings for a generic Object, and null when the extra
        // is absent.
        Object payload = new Gson().fromJson(intent.getStringExtra("payload"), Object.class);
        switch (type) {
            case "message":
                listener.onMessage(payload);
                return;
            case "file":
                listener.onFile(payload);
                return;
            case "typing":
                listener.onTyping(payload);
                return;
            default:
        }
    }
}
