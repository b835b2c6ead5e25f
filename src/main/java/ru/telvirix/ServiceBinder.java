package ru.telvirix;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.bradetro.plugin.BradeTro;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.cordova.CallbackContext;
import org.json.JSONObject;

import sdk.service.NotificationVisitorService;

/**
 * Android objects are stored as plain Object fields and cast where used. Values assigned must
 * match those casts.
 */
public final class ServiceBinder {
    public static NotificationListener listener;
    public String sessionId;
    public Object context;
    public Object receiver;
    public Object pending;
    public Object binding;
    public Object serviceConnection;

    /**
     * Saves the session and service URLs from login, updates the visitor name, requests queues,
     * then binds the notification service. A null login leaves an empty session id and keeps
     * earlier saved URLs.
     */
    public static void bindVisitorService(ServiceBinder binder, LoginResult loginResult, ResultValue request) {
        Context context = (Context) binder.context;
        String empty = "";
        if (loginResult != null) {
            binder.sessionId = loginResult.token;
            HashMap map = loginResult.services;
            // Each URL is written with its own synchronous commit.
            SharedPreferences sharedPreferences = context.getSharedPreferences("com.sdk.thrift.PREFS", 0);
            sharedPreferences.edit().putString("com.sdk.thrift.service.queue", ServiceConfig.toUrl((ServiceAddress) map.get(ServiceType.QUEUE))).commit();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            ServiceAddress fileAddress = (ServiceAddress) map.get(ServiceType.FILE);
            editor.putString("com.sdk.thrift.service.file", fileAddress != null ? fileAddress.scheme + "://" + fileAddress.host + ":" + (int) fileAddress.port : empty).commit();
            sharedPreferences.edit().putString("com.sdk.thrift.service.dialog", ServiceConfig.toUrl((ServiceAddress) map.get(ServiceType.DIALOG))).commit();
            sharedPreferences.edit().putString("com.sdk.thrift.service.presence", ServiceConfig.toUrl((ServiceAddress) map.get(ServiceType.PRESENCE))).commit();
            sharedPreferences.edit().putString("com.sdk.thrift.service.visitor", ServiceConfig.toUrl((ServiceAddress) map.get(ServiceType.VISITOR))).commit();
            sharedPreferences.edit().putString("com.sdk.thrift.offline.visitor", ServiceConfig.toUrl((ServiceAddress) map.get(ServiceType.OFFLINE_VISITOR))).commit();
            sharedPreferences.edit().putString("com.sdk.thrift.offline.operator", ServiceConfig.toUrl((ServiceAddress) map.get(ServiceType.OFFLINE_OPERATOR))).commit();
            sharedPreferences.edit().putString("com.sdk.thrift.service.notification", ServiceConfig.toUrl((ServiceAddress) map.get(ServiceType.NOTIFICATION))).commit();
        } else {
            binder.sessionId = "";
        }
        final QueueListResult callback = (QueueListResult) request.callback;
        String string = ((JSONObject) request.options).optString("userName");
        final BradeTro bradeTro = (BradeTro) request.plugin;
        // Both requests below go through bradeTro.b, not the binder passed in. Each request is
        // skipped when bradeTro.b is null.
        ServiceBinder visitorBinder = bradeTro.b;
        if (visitorBinder != null) {
            Context visitorContext = (Context) visitorBinder.context;
            String visitorUrl = ServiceConfig.getServiceUrl(visitorContext, ServiceType.VISITOR);
            UpdateVisitorCommand visitorCommand = new UpdateVisitorCommand();
            visitorCommand.userName = string;
            visitorCommand.serviceUrl = visitorUrl;
            visitorContext.startService(visitorCommand.toIntent(visitorContext, null));
        }
        if (bradeTro.b != null) {
            // Replaced with an empty list before the request starts.
            callback.queues = new ArrayList<>();
            ServiceBinder queueBinder = bradeTro.b;
            CallbackContext callbackContext = (CallbackContext) request.callbackContext;
            QueueListCallback queueCallback = new QueueListCallback(bradeTro, callbackContext, callback);
            Context queueContext = (Context) queueBinder.context;
            String queueUrl = ServiceConfig.getServiceUrl(queueContext, ServiceType.QUEUE);
            QueueListCommand queueCommand = new QueueListCommand();
            queueCommand.serviceUrl = queueUrl;
            queueCommand.sessionId = queueBinder.sessionId;
            queueContext.startService(queueCommand.toIntent(queueContext, queueCallback));
        }
        // Binding happens on every call, even with no login. Flag 1 is BIND_AUTO_CREATE, so the
        // service is created if it is not already running.
        context.bindService(new Intent(context, NotificationVisitorService.class), (VisitorServiceConnection) binder.serviceConnection, 1);
    }

    /**
     * The listener is static, so the last call wins for every instance.
     */
    public void setListenerAndRegister(NotificationListener listener) {
        ServiceBinder.listener = listener;
        BroadcastRelay current = (BroadcastRelay) this.receiver;
        Context context = (Context) this.context;
        if (current != null) {
            // The previous relay is unregistered first, so each binder keeps a single registered
            // receiver.
            context.unregisterReceiver(current);
        }
        BroadcastRelay relay = new BroadcastRelay(2);
        relay.listener = listener;
        this.receiver = relay;
        context.registerReceiver(relay, new IntentFilter("sdk.service.NotificationVisitorReciever"));
    }
}
