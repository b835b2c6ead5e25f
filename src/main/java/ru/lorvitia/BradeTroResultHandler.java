/*
 * Turns asynchronous results from the service layer into replies on a Cordova callback, reading
 * each result according to the kind fixed at construction. Kind 0 takes the first origin, gathers
 * device attributes into a scope, and starts an enter request and then a last-message request on
 * the session's context. The last-message request carries a BradeTroHandler built with kind 2,
 * this handler and a fresh Result. Kind 1 and the default kind convert messages into MessageView
 * objects and send them with BradeTro.sendOk, and errors go to BradeTro.sendError.
 */
package ru.lorvitia;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.bradetro.plugin.BradeTro;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.cordova.CallbackContext;

import ru.telvirix.BradeTroHandler;
import ru.telvirix.ContentUnion;
import ru.telvirix.EnterRequest;
import ru.telvirix.ItemList;
import ru.telvirix.LastMessageRequest;
import ru.telvirix.Message;
import ru.telvirix.MessageData;
import ru.telvirix.MessageView;
import ru.telvirix.Origin;
import ru.telvirix.OriginRequest;
import ru.telvirix.QueueType;
import ru.telvirix.Scope;
import ru.telvirix.ServiceBinder;
import ru.telvirix.ServiceUtils;

import sdk.handler.AHandler;

/**
 * The kind picks how onResult reads its result: 0 expects a list of origins, 1 an ItemList of messages,
 * anything else one MessageData.
 */
public final class BradeTroResultHandler implements AHandler {
    /**
     * Supplies the session and Android context that only the kind 0 branch reads.
     */
    public final BradeTro plugin;
    public final CallbackContext callback;
    public final int kind;

    /**
     * Kind is not checked, so any value other than 0 or 1 falls to the default branch.
     */
    public BradeTroResultHandler(BradeTro plugin, CallbackContext callback, int kind) {
        this.kind = kind;
        this.plugin = plugin;
        this.callback = callback;
    }

    @Override
    public final void onError(String error) {
        BradeTro.sendError(error, callback);
    }

    @Override
    public final void onResult(Object o) {
        switch (this.kind) {
            case 0:

                // Unchecked cast: a result of another type throws ClassCastException, while null
                // reaches the else branch.
                ArrayList<Origin> origins = (ArrayList<Origin>) o;
                Result result = new Result();

                if (origins != null && origins.size() != 0) {
                    // Only the first origin is sent and any others are ignored.
                    Origin origin = origins.get(0);

                    ServiceBinder session = plugin.session;
                    String model = Build.MODEL;
                    String manufacturer = Build.MANUFACTURER;

                    // With model "M1" and manufacturer "Maker" the value becomes "M1 Maker". A
                    // null model with manufacturer "Maker" gives " Maker".
                    if (model == null) {
                        model = "";
                    }

                    if (manufacturer != null) {
                        model = model + " " + manufacturer;
                    }

                    String applicationVersionName = "";

                    // If the package lookup fails, the version stays an empty string and the stack
                    // trace is printed.
                    try {
                        applicationVersionName =
                                plugin.context.getPackageManager().getPackageInfo(plugin.context.getPackageName(), 0).versionName;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ConnectivityManager connection = (ConnectivityManager) plugin.context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo wifi = connection.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    // The connection type below is "mobile" whenever Wi-Fi is absent or not
                    // connected, including when there is no network at all.
                    boolean connectWifi = wifi != null && wifi.isConnected();

                    HashMap<String, String> additional = new HashMap<>();
                    additional.put("ОС и ее версия", String.valueOf(Build.VERSION.SDK_INT));
                    additional.put("Модель устройства", model);
                    additional.put("Версия мобильного приложения", applicationVersionName);
                    String connectionType = connectWifi ? "wi-fi" : "mobile";
                    additional.put("Тип соединения", connectionType);
                    Scope scope = new Scope();
                    scope.attributes = additional;

                    // Sends the chosen origin with the device details, then asks for the last message.
                    QueueType queue = QueueType.QUEUE;
                    Context sessionContext = session.context;
                    // The same queue URL is used for both the enter and the last-message requests.
                    String enterUrl = ServiceUtils.getQueueName(sessionContext, queue);
                    String token = session.sessionId;
                    OriginRequest request = new OriginRequest();
                    request.origin = origin;
                    EnterRequest enter = new EnterRequest();
                    enter.token = token;
                    enter.body = request;
                    enter.url = enterUrl;
                    enter.scope = scope;
                    // Passing a null handler means no reply is awaited for the enter request.
                    sessionContext.startService(enter.buildIntent(sessionContext, null));

                    BradeTroHandler welcomeCallback = new BradeTroHandler(2, this, result);
                    LastMessageRequest lastMessage = new LastMessageRequest();
                    lastMessage.token = token;
                    lastMessage.url = enterUrl;
                    // The callback is not answered on this path; the handler passed here holds
                    // this object and the Result.
                    sessionContext.startService(lastMessage.buildIntent(sessionContext, welcomeCallback));
                } else {
                    // With a null or empty origin list, an empty Result is sent at once and the
                    // service is never contacted.
                    BradeTro.sendOk(callback, result);
                }
                return;
            case 1:

                // A null result throws NullPointerException when items is read, and a null items
                // list sends nothing to the callback.
                ItemList messages = (ItemList) o;

                List<Message> data = messages.items;

                if (data != null) {

                    ArrayList<MessageView> messageList = new ArrayList<>();

                    // Builds one view per message, keeping the list order.
                    for (Message m : data) {
                        MessageView message = MessageView.from(m);
                        messageList.add(message);
                    }

                    BradeTro.sendOk(callback, messageList);
                }

                return;
            default:

                MessageData response = (MessageData) o;

                // A null response sends nothing to the callback.
                if (response != null) {

                    String id = response.id;
                    ContentUnion payload = response.payload;
                    // Only the id and payload are copied into a Message so that MessageView.from
                    // can convert it.
                    Message converted = new Message();
                    converted.id = id;
                    converted.payload = payload;
                    MessageView message = MessageView.from(converted);

                    BradeTro.sendOk(callback, message);
                }

                return;

        }
    }
}
