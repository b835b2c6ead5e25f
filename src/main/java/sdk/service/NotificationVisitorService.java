package sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import com.google.gson.Gson;

import ru.telvirix.ChatEvent;
import ru.telvirix.ChatEventList;
import ru.telvirix.MessageView;
import ru.telvirix.SessionRequest;
import ru.telvirix.ThriftProtocol;
import ru.telvirix.ThriftProtocolException;

/**
 * Keeps the chat's notification channel: once a second it asks the notification service for the
 * session's events, and broadcasts each: messages, files and typing as
 * "sdk.service.NotificationVisitorReciever" ("type", "payload" JSON), dialog states as
 * "sdk.ACTION_DIALOG_STATE_RECIEVE" ("state").
 */
public class NotificationVisitorService extends Service {
    public static final long POLL_MS = 1000;

    /** Whether the channel polls. */
    public static final class ConnectionManager {
        public volatile boolean enabled;
    }

    public final class LocalBinder extends Binder {
        public NotificationVisitorService getService() {
            return NotificationVisitorService.this;
        }
    }

    public boolean stopped;
    public final ConnectionManager connectionManager = new ConnectionManager();
    public Handler workerHandler;
    public volatile Runnable sessionHolder;
    private HandlerThread thread;

    @Override
    public void onCreate() {
        super.onCreate();
        thread = new HandlerThread("notification");
        thread.start();
        workerHandler = new Handler(thread.getLooper());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    /** Starts polling url for the session token's events. */
    public void start(String token, String url) {
        if (sessionHolder != null) workerHandler.removeCallbacks(sessionHolder);
        connectionManager.enabled = true;
        sessionHolder = new Runnable() {
            @Override
            public void run() {
                if (!connectionManager.enabled) return;
                SessionRequest request = new SessionRequest();
                request.token = token;
                try {
                    ChatEventList events = new ThriftProtocol(url).call("poll", request, ChatEventList.class);
                    if (events != null && events.events != null) {
                        for (ChatEvent event : events.events) broadcast(event);
                    }
                } catch (ThriftProtocolException e) {
                    // The channel tries again on the next round.
                }
                // The channel's own thread waits out the round, then polls again, unless a new
                // start() has replaced this loop meanwhile.
                try {
                    Thread.sleep(POLL_MS);
                } catch (InterruptedException e) {
                    return;
                }
                if (sessionHolder == this) workerHandler.post(this);
            }
        };
        workerHandler.post(sessionHolder);
    }

    private void broadcast(ChatEvent event) {
        if ("dialog".equals(event.type)) {
            sendBroadcast(new Intent("sdk.ACTION_DIALOG_STATE_RECIEVE").setPackage(getPackageName()).putExtra("state", event.state));
            return;
        }
        Object payload = event.message != null ? MessageView.from(event.message) : event.state;
        sendBroadcast(new Intent("sdk.service.NotificationVisitorReciever").setPackage(getPackageName())
                .putExtra("type", event.type).putExtra("payload", new Gson().toJson(payload)));
    }

    @Override
    public void onDestroy() {
        connectionManager.enabled = false;
        if (thread != null) thread.quitSafely();
        super.onDestroy();
    }
}
