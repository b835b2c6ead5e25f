package com.samsung.android.sdk.samsungpay.v2;

import android.os.IBinder;

import ru.telvirix.ApiLevelProvider;

/** Stand-in for the Samsung Pay SDK's service-connection callback. */
public final class ServiceHelper {
    private ServiceHelper() {
    }

    public interface ServiceCallback {
        void onConnected(IBinder binder);

        void onDisconnected(ApiLevelProvider apiLevelProvider);
    }
}
