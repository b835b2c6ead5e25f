package ru.telvirix;

import android.content.Context;

/** Where the chat's services are (kept in the preferences at login), and who hears its events. */
public final class ServiceUtils {
    public static NotificationListener listener;

    private ServiceUtils() {
    }

    public static String getQueueName(Context context, QueueType type) {
        return context.getSharedPreferences("com.sdk.thrift.PREFS", 0).getString(type.preferenceKey, "");
    }

    /** scheme://host:port[path], or "" for no address. */
    public static String toUrl(ServiceAddress address) {
        if (address == null) return "";
        return address.scheme + "://" + address.host + ":" + address.port + (address.path == null ? "" : address.path);
    }
}
