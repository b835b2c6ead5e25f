/*
 * Binds an external payment service by explicit component and reports the outcome through a
 * CallbackHolder. startConnection needs packageName, serviceName, connection, context and
 * timeoutGuard set first. ConnectionListener later fills or clears serviceBinder and calls the
 * holder back.
 */
package ru.telvirix;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

/** Binds one Samsung Pay service, retrying while the bind is not answered (TimeoutGuard). */
public abstract class BaseStub {
    public String packageName;
    public IBinder serviceBinder;
    public String serviceName;
    public ServiceConnection connection;
    public Context context;
    public CallbackHolder callbackHolder;
    public TimeoutGuard timeoutGuard;

    /**
     * Reads serviceBinder under the instance's lock; ConnectionListener writes the field under the
     * stub's lock when the binder connects or drops.
     */
    public final synchronized boolean isServiceBound() {
        return serviceBinder != null;
    }

    /** The API level the app declares in its spay_sdk_api_level meta-data. */
    public final ApiLevelProvider getApiLevelProvider() {
        // The lambda reads ApiLevelTable's level each time it is called, not when the provider is
        // created, so a caller always sees the current value.
        return () -> ApiLevelTable.getInstance().apiLevel;
    }

    public final void startConnection(CallbackHolder callbackHolder, ApiLevelProvider apiLevelProvider) {
        // Stored before binding because ConnectionListener reads stub.callbackHolder when the
        // connection comes up or drops.
        this.callbackHolder = callbackHolder;
        Intent intent = new Intent().setComponent(new ComponentName(packageName, serviceName));
        boolean bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        Log.i("SPAYSDK:ServiceHelper", "bindService " + serviceName + " : " + bound);
        // The timeout guard starts only once bindService has accepted the request;
        // onServiceConnected cancels it. A refused bind reports a disconnect at once and starts no
        // guard.
        if (bound) {
            timeoutGuard.start();
        } else {
            callbackHolder.onDisconnected(apiLevelProvider);
        }
    }
}
