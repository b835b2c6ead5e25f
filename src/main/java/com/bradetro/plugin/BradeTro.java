/*
 * Connects JavaScript calls from Cordova to a chat service that runs as an Android service. init
 * builds a ServiceBinder session, stops the earlier session's service binding, carries its
 * receivers over and starts a connect intent. The request actions (requestDialog,
 * getMessagesHistory, sendMessage, sendFile) read that session to build operation intents, and
 * each answers at once with a kept NO_RESULT while the real reply goes through the handler passed
 * with the intent. The on* actions keep long-lived callbacks in public fields, and close clears
 * them, stops the service and unregisters both receivers.
 */
package com.bradetro.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.google.gson.Gson;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.telvirix.QueueListResult;
import ru.telvirix.RequestDialogOperation;
import ru.telvirix.MessageHistoryOperation;
import ru.telvirix.SendMessageOperation;
import ru.telvirix.ServiceUtils;
import ru.telvirix.FileUploadTask;
import ru.telvirix.BradeTroHandler;
import ru.telvirix.BroadcastRelay;
import ru.telvirix.ConnectionListener;
import ru.telvirix.QueueType;
import ru.telvirix.ResultValue;
import ru.telvirix.DialogStateReceiver;
import ru.telvirix.PluginListener;
import ru.telvirix.MessagePayload;
import ru.telvirix.ChatOptions;
import ru.telvirix.DeviceChatOptions;
import ru.telvirix.ContentField;
import ru.telvirix.ServiceBinder;
import ru.telvirix.ContentUnion;
import ru.telvirix.TextContent;

import ru.lorvitia.BradeTroResultHandler;

import sdk.service.NotificationVisitorService;

/**
 * Cordova bridge for the chat service. Actions that reply later leave their callback open with
 * NO_RESULT, and later results arrive through BradeTroResultHandler, PluginListener or the stored
 * callbacks.
 */
public class BradeTro extends CordovaPlugin {
    /**
     * Sends a final ERROR result that closes the callback. A null callback is ignored, so callers
     * can pass a stored callback that may never have been set.
     */
    public static void sendError(String message, CallbackContext callbackContext) {
        if (callbackContext == null) {
            return;
        }

        PluginResult result = new PluginResult(PluginResult.Status.ERROR, message);
        result.setKeepCallback(false);
        callbackContext.sendPluginResult(result);
    }

    /**
     * Final OK result. The payload goes through Gson, so a String is sent as a JSON string
     * literal: "BradeTro Close" arrives as "\"BradeTro Close\"".
     */
    public static void sendOk(CallbackContext callbackContext, Object message) {
        if (callbackContext == null) {
            return;
        }

        PluginResult result = new PluginResult(PluginResult.Status.OK, new Gson().toJson(message));
        result.setKeepCallback(false);
        callbackContext.sendPluginResult(result);
    }

    /**
     * Keeps the callback open without a payload, so the JavaScript side keeps waiting for results
     * sent later on the same callback. A null callback is ignored.
     */
    public static void sendNoResult(CallbackContext callbackContext) {
        if (callbackContext == null) {
            return;
        }

        PluginResult result = new PluginResult(PluginResult.Status.NO_RESULT);
        result.setKeepCallback(true);
        callbackContext.sendPluginResult(result);
    }

    public static String getFilePath(Context ctx, String uri) {
        Uri u = Uri.parse(uri);
        if ("content".equalsIgnoreCase(u.getScheme())) {
            String[] projection = new String[]{MediaStore.Images.Media.DATA};
            try (Cursor cursor = ctx.getContentResolver().query(u, projection, null, null, null)) {
                // getColumnIndexOrThrow throws when the column is absent, and a null cursor fails
                // here too; the catch below then lets the method fall through to returning the
                // input.
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if(cursor.moveToFirst()){
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if ("file".equalsIgnoreCase(u.getScheme())){
            return u.getPath();
        }

        return uri;
    }

    /**
     * Serialises the payload with Gson like sendOk, but keeps the callback open so a listener
     * registered through an on* action can receive many results.
     */
    public static void sendNotificationCallbackResult(CallbackContext callbackContext, Object message) {
        if (callbackContext == null) return;

        PluginResult result = new PluginResult(PluginResult.Status.OK, new Gson().toJson(message));
        result.setKeepCallback(true);
        callbackContext.sendPluginResult(result);
    }

    /**
     * Application context taken in initialize; init copies it into each new session.
     */
    public Context context;
    public Handler handler;
    /**
     * Current session, replaced by each successful init and read by the other actions. Until the
     * first init it is null, and the request actions then only answer NO_RESULT.
     */
    public ServiceBinder session;
    /**
     * Callbacks stored by onMessage, onFile, onTyping and onDialog. A new registration replaces
     * the earlier one, and close sets all four to null.
     */
    public CallbackContext messageCallback;
    public CallbackContext fileCallback;
    public CallbackContext typingCallback;
    public CallbackContext dialogCallback;

    @Override
    public final void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);

        context = cordova.getActivity().getApplicationContext();

        // The no-argument Handler is bound to the looper of the thread that runs initialize.
        handler = new Handler();
    }

    @Override
    public final boolean execute(String action, JSONArray data, CallbackContext callbackContext) throws JSONException {

        // apiKey, apiSiteId, authUrl and userName are required. An absent deviceId gives "", an
        // absent token null, so that the stored token is used.
        if(action.equals("init")) {
            JSONObject opts = data.getJSONObject(0);

            if(opts.has("apiKey") && opts.has("apiSiteId") && opts.has("authUrl") && opts.has("userName")) {
                String apiKey = opts.getString("apiKey");
                String siteId = opts.getString("apiSiteId");
                String authUrl = opts.getString("authUrl");
                String deviceId = opts.optString("deviceId");
                String internalSessionId = opts.optString("token", null);

                // The new session is fully built before it replaces this.session below, so the
                // earlier one is still reachable for shutting down its service.
                ServiceBinder session = new ServiceBinder();
                session.serviceConnection = new ConnectionListener(session, 0);
                session.sessionId = internalSessionId;
                session.context = context.getApplicationContext();
                Context ctx = session.context;
                // a different site id invalidates the stored SDK preferences
                if (!ctx.getSharedPreferences("com.sdk.thrift.PREFS", 0).getString("com.sdk.thrift.application", "").equals(siteId)) {
                    // commit() finishes the clear synchronously before the new site id is written
                    // with apply(), so the fresh value is not wiped by the clear.
                    ctx.getSharedPreferences("com.sdk.thrift.PREFS", 0).edit().clear().commit();
                    ctx.getSharedPreferences("com.sdk.thrift.PREFS", 0).edit().putString("com.sdk.thrift.application", siteId).apply();
                }
                new Handler();
                HandlerThread thread = new HandlerThread("");
                thread.start();
                Looper looper = thread.getLooper();
                new Handler(looper);
                thread.quitSafely();

                // previous keeps the replaced session so that its service binding can be stopped
                // and its receivers handed to the new session.
                ServiceBinder previous = this.session;
                this.session = session;

                QueueListResult r = new QueueListResult();
                // ResultValue receives this plugin, an empty QueueListResult, the init options and
                // the init callback, and goes to the connect handler below.
                ResultValue serviceListener = new ResultValue(this, r, opts, callbackContext);
                NotificationVisitorService binding = previous == null ? null : previous.binding;
                // Stops the old service: marks it not stopped, disables its connection manager,
                // removes the pending sessionHolder runnable from its worker handler, then calls
                // stopSelf. close runs the same sequence.
                if (binding != null) {
                    binding.stopped = false;
                    binding.connectionManager.enabled = false;

                    binding.workerHandler.removeCallbacks(binding.sessionHolder);
                    binding.stopSelf();
                }

                // register receiver
                // The earlier session's receivers move to the new one: its relay is replaced below.
                if (previous != null) {
                    session.pending = previous.pending;
                    session.receiver = previous.receiver;
                }
                DialogStateReceiver ar = session.pending;
                // The receiver is created once and kept in session.pending, so a repeated init
                // reuses the same instance, registered once.
                if (ar == null) {
                    ar = new DialogStateReceiver(0);
                    ar.session = session;
                    session.pending = ar;

                    IntentFilter intent = new IntentFilter("sdk.ACTION_DIALOG_STATE_RECIEVE");

                    ctx.registerReceiver(session.pending, intent);
                }

                // setClass makes this an explicit broadcast aimed at the DialogStateReceiver
                // component.
                Intent broadcastIntent = new Intent("sdk.ACTION_DIALOG_STATE_RECIEVE");
                broadcastIntent.setClass(ctx, DialogStateReceiver.class);
                ctx.sendBroadcast(broadcastIntent);

                // With no token in the init options, the token stored in the SDK preferences is
                // used, or the empty string if none is stored. Since a site change cleared the
                // preferences above, a new site starts with an empty token.
                if (session.sessionId == null) {
                    session.sessionId = ctx.getSharedPreferences("com.sdk.thrift.PREFS", 0).getString("com.sdk.thrift.token", "");
                }

                // Without a deviceId the plain ChatOptions connect runs with handler mode 0; with
                // one, DeviceChatOptions carries it and the handler gets mode 1. Both build an
                // intent with the session token and start the service.
                if(TextUtils.isEmpty(deviceId)) {
                    String token = session.sessionId;
                    ChatOptions chatOptions = new ChatOptions();
                    chatOptions.siteId = siteId;
                    chatOptions.apiKey = apiKey;
                    chatOptions.authUrl = authUrl;
                    chatOptions.token = token;
                    chatOptions.options = null;
                    BradeTroHandler connectHandler = new BradeTroHandler(0, session, serviceListener);
                    Intent connectIntent = chatOptions.buildIntent(ctx, connectHandler);
                    ctx.startService(connectIntent);
                } else {
                    String token = session.sessionId;
                    DeviceChatOptions deviceOptions = new DeviceChatOptions();
                    deviceOptions.siteId = siteId;
                    deviceOptions.apiKey = apiKey;
                    deviceOptions.authUrl = authUrl;
                    deviceOptions.token = token;
                    deviceOptions.deviceId = deviceId;
                    deviceOptions.options = null;
                    BradeTroHandler connectHandler = new BradeTroHandler(1, session, serviceListener);
                    Intent connectIntent = deviceOptions.buildIntent(ctx, connectHandler);
                    ctx.startService(connectIntent);
                }

                // The listener is attached to the newest session after the connect intent is sent,
                // and is given this plugin instance.
                this.session.setListenerAndRegister(new PluginListener(this, 5));
            } else {
                // On a missing key no session is built and this.session keeps its earlier value.
                sendError("Missing required parameters", callbackContext);
            }

            sendNoResult(callbackContext);
            return true;
        } else if(action.equals("requestDialog")) {
            ServiceBinder session = this.session;
            if (session != null) {
                // The handler holds this plugin and the caller's callback; requestDialog,
                // getMessagesHistory and sendMessage build it with modes 0, 1 and 2.
                BradeTroResultHandler opCallback = new BradeTroResultHandler(this, callbackContext, 0);
                QueueType qType = QueueType.QUEUE;
                Context context = session.context;
                // Each operation targets the queue name that ServiceUtils gives for
                // QueueType.QUEUE and names the user by the session id fixed at init.
                String queue = ServiceUtils.getQueueName(context, qType);
                String userId = session.sessionId;
                RequestDialogOperation op = new RequestDialogOperation();
                op.queue = queue;
                op.sessionId = userId;
                Intent intent = op.buildIntent(context, opCallback);
                context.startService(intent);
            }

            sendNoResult(callbackContext);
            return true;
        } else if(action.equals("getMessagesHistory")) {
            // Both arguments arrive as strings and are parsed as ints, so a non-numeric value
            // throws NumberFormatException out of execute before the session check.
            int messageId = Integer.parseInt(data.getString(0));
            int limit = Integer.parseInt(data.getString(1));

            ServiceBinder session = this.session;
            if (session != null) {
                BradeTroResultHandler dialogOpCallback = new BradeTroResultHandler(this, callbackContext, 1);

                QueueType qType = QueueType.QUEUE;
                Context ctx = session.context;
                String queue = ServiceUtils.getQueueName(ctx, qType);
                String userId = session.sessionId;

                MessageHistoryOperation op = new MessageHistoryOperation();
                op.sessionId = userId;
                op.queue = queue;
                op.limit = limit;
                op.messageId = messageId;
                Intent intent = op.buildIntent(ctx, dialogOpCallback);
                ctx.startService(intent);
            }
            sendNoResult(callbackContext);
            return true;
        } else if(action.equals("sendMessage")) {
            String textMessage = data.getString(0);

            ServiceBinder session = this.session;
            if (session != null) {
                BradeTroResultHandler opCallback = new BradeTroResultHandler(this, callbackContext, 2);

                ContentUnion content = new ContentUnion();
                // The current time in milliseconds becomes the text's id, so messages sent in the
                // same millisecond share an id.
                String id = String.valueOf(System.currentTimeMillis());
                TextContent textContent = new TextContent();
                textContent.text = textMessage;
                textContent.id = id;
                content.fieldType = ContentField.TEXT;
                content.value = textContent;

                QueueType qType = QueueType.QUEUE;
                Context context = session.context;
                String queue = ServiceUtils.getQueueName(context, qType);
                String sessionId = session.sessionId;
                // The text goes in a TEXT ContentUnion wrapped by MessagePayload, and
                // SendMessageOperation adds the queue and session id.
                MessagePayload messageOp = new MessagePayload(content);
                SendMessageOperation sendOp = new SendMessageOperation(queue, sessionId, messageOp);
                Intent intent = sendOp.buildIntent(context, opCallback);
                context.startService(intent);
            }
            sendNoResult(callbackContext);
            return true;
        } else if(action.equals("sendFile")) {
            String filePath = data.getString(0);

            if (session != null) {
                // The upload runs on a new thread, not the Cordova thread; FileUploadTask gets
                // this plugin, the path and the caller's callback.
                FileUploadTask uploadTask = new FileUploadTask(this, filePath, callbackContext, 0);
                new Thread(uploadTask).start();
            }

            sendNoResult(callbackContext);
            return true;
        } else if(action.equals("onMessage")) {
            messageCallback = callbackContext;

            sendNoResult(callbackContext);
            return true;
        } else if (action.equals("onFile")) {
            fileCallback = callbackContext;

            sendNoResult(callbackContext);
            return true;
        } else if (action.equals("onTyping")) {
            typingCallback = callbackContext;

            sendNoResult(callbackContext);
            return true;
        } else if (action.equals("onConfirm")) {
            // onConfirm and onBan keep their callbacks open but store nothing, so this class never
            // sends them a later result.
            sendNoResult(callbackContext);
            return true;
        } else if (action.equals("onDialog")) {
            dialogCallback = callbackContext;

            sendNoResult(callbackContext);
            return true;
        } else if (action.equals("onBan")) {
            sendNoResult(callbackContext);
            return true;
        } else if(action.equals("close")) {
            // Clears the stored callbacks and the static ServiceUtils.listener first, then stops
            // the service, unbinds and unregisters both receivers. The session field itself stays
            // set.
            ServiceBinder session = this.session;
            if (session != null) {
                messageCallback = null;
                fileCallback = null;
                typingCallback = null;
                dialogCallback = null;

                Context ctx = session.context;
                ServiceUtils.listener = null;
                NotificationVisitorService binding = session.binding;
                if (binding != null) {
                    binding.stopped = false;
                    binding.connectionManager.enabled = false;

                    binding.workerHandler.removeCallbacks(binding.sessionHolder);
                    binding.stopSelf();
                }

                try {
                    // unbindService throws IllegalArgumentException for a connection that is not
                    // bound; it is caught so close still reaches the receivers.
                    ctx.unbindService(session.serviceConnection);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }

                BroadcastRelay r = session.receiver;
                if (r != null) {
                    ctx.unregisterReceiver(r);
                    session.receiver = null;
                }

                try {
                    // unregisterReceiver throws IllegalArgumentException for a receiver that is
                    // not registered, so pending is cleared only when unregistering succeeds.
                    DialogStateReceiver pr = session.pending;
                    ctx.unregisterReceiver(pr);
                    session.pending = null;
                } catch (IllegalArgumentException e) {
                    // no op
                }

                sendOk(callbackContext, "BradeTro Close");
            }

            // With no session, close returns true without sending any result.
            return true;
        }

        // Returning false tells Cordova the action is unknown, and Cordova reports that to the
        // caller as an invalid action.
        return false;
    }
}
