/*
 * Holds a chat session's state and starts the session. bindVisitorService stores the login token,
 * saves each service address in shared preferences, sends a visitor-name update and a queue-list
 * request through the plugin's current session, and then binds the notification service.
 * setListenerAndRegister swaps in a new notification broadcast receiver. serviceConnection must be
 * set before bindVisitorService runs, because it is handed to bindService.
 */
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

/** A chat session: its token, context, receivers and the notification service's binding. */
public final class ServiceBinder {
    /**
     * Static, so all instances share one listener, and each call to setListenerAndRegister
     * replaces it for every one of them.
     */
    public static NotificationListener listener;
    public String sessionId;
    public Context context;
    /**
     * The receiver now registered, kept so it can be unregistered before a replacement is
     * registered.
     */
    public BroadcastRelay receiver;
    public DialogStateReceiver pending;
    public NotificationVisitorService binding;
    public ConnectionListener serviceConnection;

    public static void bindVisitorService(ServiceBinder binder, LoginResult loginResult, ResultValue request) {
        Context context = binder.context;
        String empty = "";
        if (loginResult != null) {
            binder.sessionId = loginResult.token;
            HashMap map = loginResult.services;
            // Each address is written through its own editor and committed synchronously, one key
            // per service.
            SharedPreferences sharedPreferences = context.getSharedPreferences("com.sdk.thrift.PREFS", 0);
            sharedPreferences.edit().putString("com.sdk.thrift.service.queue", ServiceUtils.toUrl((ServiceAddress) map.get(QueueType.QUEUE))).commit();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            ServiceAddress fileAddress = (ServiceAddress) map.get(QueueType.FILE);
            editor.putString("com.sdk.thrift.service.file", fileAddress != null ? fileAddress.scheme + "://" + fileAddress.host + ":" + (int) fileAddress.port : empty).commit();
            sharedPreferences.edit().putString("com.sdk.thrift.service.dialog", ServiceUtils.toUrl((ServiceAddress) map.get(QueueType.DIALOG))).commit();
            sharedPreferences.edit().putString("com.sdk.thrift.service.presence", ServiceUtils.toUrl((ServiceAddress) map.get(QueueType.PRESENCE))).commit();
            sharedPreferences.edit().putString("com.sdk.thrift.service.visitor", ServiceUtils.toUrl((ServiceAddress) map.get(QueueType.VISITOR))).commit();
            sharedPreferences.edit().putString("com.sdk.thrift.offline.visitor", ServiceUtils.toUrl((ServiceAddress) map.get(QueueType.OFFLINE_VISITOR))).commit();
            sharedPreferences.edit().putString("com.sdk.thrift.offline.operator", ServiceUtils.toUrl((ServiceAddress) map.get(QueueType.OFFLINE_OPERATOR))).commit();
            sharedPreferences.edit().putString("com.sdk.thrift.service.notification", ServiceUtils.toUrl((ServiceAddress) map.get(QueueType.NOTIFICATION))).commit();
        } else {
            // With no login result the preferences keep whatever addresses they already held.
            binder.sessionId = "";
        }
        // The request's callback, options and plugin are cast to fixed types, so a request built
        // for another purpose fails here with ClassCastException.
        final QueueListResult callback = (QueueListResult) request.callback;
        // optString returns an empty string when the key is missing, so the visitor update is
        // still sent.
        String string = ((JSONObject) request.options).optString("userName");
        final BradeTro bradeTro = (BradeTro) request.plugin;
        // Both requests below go through bradeTro.session, not the binder passed in. Each request is
        // skipped when bradeTro.session is null.
        ServiceBinder visitorBinder = bradeTro.session;
        if (visitorBinder != null) {
            Context visitorContext = visitorBinder.context;
            String visitorUrl = ServiceUtils.getQueueName(visitorContext, QueueType.VISITOR);
            UpdateVisitorCommand visitorCommand = new UpdateVisitorCommand();
            visitorCommand.userName = string;
            visitorCommand.serviceUrl = visitorUrl;
            visitorContext.startService(visitorCommand.buildIntent(visitorContext, null));
        }
        if (bradeTro.session != null) {
            // Replaces any earlier queue list on the callback before the request starts.
            callback.queues = new ArrayList<>();
            ServiceBinder queueBinder = bradeTro.session;
            CallbackContext callbackContext = (CallbackContext) request.callbackContext;
            QueueListCallback queueCallback = new QueueListCallback(bradeTro, callbackContext, callback);
            Context queueContext = queueBinder.context;
            String queueUrl = ServiceUtils.getQueueName(queueContext, QueueType.QUEUE);
            QueueListCommand queueCommand = new QueueListCommand();
            queueCommand.serviceUrl = queueUrl;
            queueCommand.sessionId = queueBinder.sessionId;
            queueContext.startService(queueCommand.buildIntent(queueContext, queueCallback));
        }
        // Runs whether or not the plugin has a session; flag 1 is BIND_AUTO_CREATE, so the service
        // is created if it is not already running.
        context.bindService(new Intent(context, NotificationVisitorService.class), binder.serviceConnection, 1);
    }

    public void setListenerAndRegister(NotificationListener listener) {
        ServiceBinder.listener = listener;
        BroadcastRelay current = this.receiver;
        Context context = this.context;
        if (current != null) {
            // Unregistering the old receiver first keeps only one relay listening, so each
            // broadcast reaches the listener once.
            context.unregisterReceiver(current);
        }
        BroadcastRelay relay = new BroadcastRelay(2);
        relay.listener = listener;
        this.receiver = relay;
        context.registerReceiver(relay, new IntentFilter("sdk.service.NotificationVisitorReciever"));
    }
}
