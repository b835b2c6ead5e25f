package ru.telvirix;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/** Kind 1: a Samsung Pay stub's service connection. */
public final class ConnectionListener implements ServiceConnection {
    public final Object owner;
    public final int kind;

    public ConnectionListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        SpayServiceStub stub = (SpayServiceStub) owner;
        synchronized (stub) {
            stub.serviceBinder = binder;
        }
        stub.timeoutGuard.cancelTask();
        stub.callbackHolder.onConnected(binder);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        SpayServiceStub stub = (SpayServiceStub) owner;
        synchronized (stub) {
            stub.serviceBinder = null;
        }
        stub.callbackHolder.onDisconnected(stub.getApiLevelProvider());
    }
}
