package ru.telvirix;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import sdk.service.NotificationVisitorService;

/**
 * A service connection: kind 0 the chat session's to its NotificationVisitorService (it starts
 * the notification channel), kind 1 a Samsung Pay stub's.
 */
public final class ConnectionListener implements ServiceConnection {
    public final Object owner;
    public final int kind;

    public ConnectionListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        if (kind == 0) {
            ServiceBinder session = (ServiceBinder) owner;
            NotificationVisitorService service = ((NotificationVisitorService.LocalBinder) binder).getService();
            session.binding = service;
            service.start(session.sessionId, ServiceUtils.getQueueName(session.context, QueueType.NOTIFICATION));
            return;
        }
        SpayServiceStub stub = (SpayServiceStub) owner;
        synchronized (stub) {
            stub.serviceBinder = binder;
        }
        stub.timeoutGuard.cancelTask();
        stub.callbackHolder.onConnected(binder);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (kind == 0) {
            ((ServiceBinder) owner).binding = null;
            return;
        }
        SpayServiceStub stub = (SpayServiceStub) owner;
        synchronized (stub) {
            stub.serviceBinder = null;
        }
        stub.callbackHolder.onDisconnected(stub.getApiLevelProvider());
    }
}
