/*
 * Runs one deferred task picked by kind: kind 0 closes an operation state's destination and may
 * then act on a menu item, while every other kind handles one local-notification plugin action
 * named by a string. The four Object fields have no fixed type, and each branch casts them, so the
 * creator must fill them to match the kind. On the plugin path, owner is the LocalNotification
 * plugin, subject the action name, payload the JSON arguments and target the CallbackContext that
 * gets the reply. Several actions reply at once; others park the command in
 * CallbackRegistry.callbacks under a request code.
 */
package ru.telvirix;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import de.appplant.cordova.plugin.localnotification.LocalNotification;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.Executors;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONObject;

public final class PluginActionRunner implements Runnable {
    /**
     * Selects the branch in run(): 0 takes the menu path, and any other value, not just 1, takes
     * the notification-plugin path.
     */
    public final int kind;
    public final Object owner;
    public final Object subject;
    public final Object payload;
    public final Object target;

    public PluginActionRunner(Object owner, Object subject, Object payload, Object target, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.subject = subject;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    // subject may be null; then the close step is skipped, but the item check
                    // below still runs.
                    OperationState state = (OperationState) subject;
                    if (state != null) {
                        // E on the popup is set to true only around destination.close(false) and
                        // put back to false right after, so it is true exactly while that close
                        // runs.
                        FailureCallback callback = (FailureCallback) owner;
                        ((androidx.appcompat.view.menu.b) callback.popup).E = true;
                        state.destination.close(false);
                        ((androidx.appcompat.view.menu.b) callback.popup).E = false;
                    }
                    androidx.appcompat.view.menu.g item = (androidx.appcompat.view.menu.g) payload;
                    // The item action runs only for an item that is both enabled and has a
                    // submenu; otherwise kind 0 ends with nothing more done. The 4 is passed
                    // unchanged to performItemAction.
                    if (item.isEnabled() && item.hasSubMenu()) {
                        ((MenuActionHandler) target).performItemAction(item, null, 4);
                    }
                    return;
                }
            default:
                {
                    String action = (String) subject;
                    // subject must be non-null or equals throws NullPointerException. "ready" only
                    // calls LocalNotification.a() and sends no reply. An action string matching
                    // none of the branches below is ignored, also with no reply.
                    if (action.equals("ready")) {
                        LocalNotification.a();
                    } else {
                        boolean isCreateChannel = action.equals("createChannel");
                        JSONArray args = (JSONArray) payload;
                        CallbackContext command = (CallbackContext) target;
                        LocalNotification plugin = (LocalNotification) owner;
                        // The channel is built from the first argument object together with the
                        // activity, and success is sent with no result value.
                        if (isCreateChannel) {
                            WeakReference pluginRef = LocalNotification.a;
                            NotificationStore.createChannel(plugin.cordova.getActivity(),
                                    new ApiLevelTable(plugin.cordova.getActivity(), args.optJSONObject(0)));
                            command.success();
                        } else if (action.equals("deleteChannel")) {
                            WeakReference pluginRef = LocalNotification.a;
                            // Only the context of the store from plugin.c() is used; it is wrapped
                            // in a new NotificationStore that lists every stored notification.
                            NotificationStore store = plugin.c();
                            String channelId = args.optString(0);
                            Context appContext = store.context;
                            NotificationStore channelStore = new NotificationStore(appContext);
                            for (ScheduledNotification notification : (ArrayList<ScheduledNotification>) channelStore.getNotifications(channelStore.getIds())) {
                                // Options without androidChannelId count as "default_channel", so
                                // deleting "default_channel" also cancels notifications that never
                                // named a channel.
                                if (((JSONObject) notification.options.json).optString("androidChannelId", "default_channel").equals(channelId)) {
                                    notification.cancel();
                                }
                            }
                            // The channel is removed through a new helper's manager only after
                            // every matching notification has been cancelled.
                            ChannelApi.deleteChannel(new NotificationHelper(appContext).manager, channelId);
                            command.success();
                        } else if (action.equals("hasPermission")) {
                            WeakReference pluginRef = LocalNotification.a;
                            // The command is handed to plugin.d and no reply is sent from this
                            // branch.
                            plugin.d(command);
                        } else if (action.equals("requestPermission")) {
                            WeakReference pluginRef = LocalNotification.a;
                            HostActivity activity = plugin.cordova.getActivity();
                            // When notifications are already enabled, the result is true and no
                            // permission prompt is shown.
                            if (NotificationUtils.areNotificationsEnabled(new NotificationHelper(activity).manager)) {
                                LocalNotification.g(command, true);
                            } else if (Build.VERSION.SDK_INT < 33) {
                                LocalNotification.g(command, false);
                            } else {
                                HashMap callbacks = CallbackRegistry.callbacks;
                                // nextInt(Integer.MAX_VALUE) yields 0 to MAX_VALUE - 1, so the
                                // code lies in 1 to Integer.MAX_VALUE; for example, 0 becomes 1.
                                // The code is never 0, and the +1 cannot overflow.
                                int requestCode = NotificationStore.random.nextInt(Integer.MAX_VALUE) + 1;
                                // command is stored under that code before the request starts, so
                                // it stays reachable by the code after run() returns; no reply is
                                // sent here.
                                CallbackRegistry.callbacks.put(requestCode, command);
                                plugin.cordova.requestPermission(plugin, requestCode,
                                        "android.permission.POST_NOTIFICATIONS");
                            }
                        } else if (action.equals("actions")) {
                            WeakReference pluginRef = LocalNotification.a;
                            // args holds [mode, groupId, actions]. Mode 0 saves a group, 1 deletes
                            // it and 2 reports whether it can be restored; any other mode sends no
                            // reply.
                            String groupId = args.optString(1);
                            int mode = args.optInt(0);
                            if (mode != 0) {
                                if (mode != 1) {
                                    if (mode == 2) {
                                        LocalNotification.g(command,
                                                CallbackHolder.restoreActionGroup(plugin.cordova.getActivity(), groupId) != null);
                                    }
                                } else {
                                    // Removal replies success whether or not the key existed.
                                    NotificationStore.getPrefs(plugin.cordova.getActivity()).edit().remove("ACTION_GROUP_" + groupId).apply();
                                    command.success();
                                }
                            } else {
                                HostActivity activity = plugin.cordova.getActivity();
                                // For mode 0, args[2] must be a JSON array; if it is missing,
                                // optJSONArray returns null and actions.length() throws
                                // NullPointerException.
                                JSONArray actions = args.optJSONArray(2);
                                int length = actions.length();
                                ArrayList items = new ArrayList<>(length);
                                for (int index = 0; index < actions.length(); index++) {
                                    JSONObject object = actions.optJSONObject(index);
                                    ItemInfo info = new ItemInfo();
                                    info.context = activity;
                                    info.json = object;
                                    items.add(info);
                                }
                                // The whole actions array is persisted as its JSON text under
                                // "ACTION_GROUP_" plus the group id; group "reply", for example,
                                // is keyed ACTION_GROUP_reply. Success follows immediately.
                                NotificationStore.getPrefs(activity).edit().putString(StringUtils.concat("ACTION_GROUP_", groupId), actions.toString()).apply();
                                command.success();
                            }
                        } else if (action.equals("schedule")) {
                            WeakReference pluginRef = LocalNotification.a;
                            // Each argument object becomes a new notification. LocalNotification.b
                            // is called with "add" only when schedule() returns true, so a
                            // notification that fails to schedule is skipped without stopping the
                            // loop.
                            for (int index = 0; index < args.length(); index++) {
                                HostActivity activity = plugin.cordova.getActivity();
                                JSONObject object = args.optJSONObject(index);
                                ScheduledNotification notification = new ScheduledNotification(activity, object);
                                if (notification.schedule()) {
                                    LocalNotification.b("add", notification, null);
                                }
                            }
                            // The command goes to plugin.d once, after the whole batch, not once
                            // per notification.
                            plugin.d(command);
                        } else if (action.equals("update")) {
                            WeakReference pluginRef = LocalNotification.a;
                            for (int index = 0; index < args.length(); index++) {
                                JSONObject object = args.optJSONObject(index);
                                // An object without an "id" reads as 0. Ids that match no stored
                                // notification are skipped, never created, and the store's context
                                // is used for the lookup.
                                int id = object.optInt("id", 0);
                                ScheduledNotification notification = ScheduledNotification.get(plugin.c().context, id);
                                if (notification != null) {
                                    notification.update(object);
                                    LocalNotification.b("update", notification, null);
                                }
                            }
                            plugin.d(command);
                        } else if (action.equals("cancel")) {
                            WeakReference pluginRef = LocalNotification.a;
                            for (int index = 0; index < args.length(); index++) {
                                // Args are plain ids here. A non-numeric entry becomes 0, and ids
                                // with no stored notification are ignored, so success is sent even
                                // when nothing was cancelled.
                                ScheduledNotification notification = ScheduledNotification.get(plugin.cordova.getActivity(), args.optInt(index, 0));
                                if (notification != null) {
                                    notification.cancel();
                                }
                            }
                            command.success();
                        } else if (action.equals("cancelAll")) {
                            WeakReference pluginRef = LocalNotification.a;
                            NotificationStore store = plugin.c();
                            // Stored notifications are cancelled one by one first. cancelAll on a
                            // fresh helper's manager then follows, and LocalNotification.b is
                            // called once with "cancelall" and no notification.
                            for (ScheduledNotification notification : (ArrayList<ScheduledNotification>) store.getNotifications(store.getIds())) {
                                notification.cancel();
                            }
                            new NotificationHelper(store.context).manager.cancelAll();
                            LocalNotification.b("cancelall", null, null);
                            command.success();
                        } else if (action.equals("clear")) {
                            WeakReference pluginRef = LocalNotification.a;
                            for (int index = 0; index < args.length(); index++) {
                                ScheduledNotification notification = ScheduledNotification.get(plugin.cordova.getActivity(), args.optInt(index, 0));
                                if (notification != null) {
                                    notification.clear();
                                }
                            }
                            command.success();
                        } else if (action.equals("clearAll")) {
                            WeakReference pluginRef = LocalNotification.a;
                            NotificationStore store = plugin.c();
                            // With type fixed to TRIGGERED, the ternary takes the getIdsByType
                            // branch, so clear() is called only on triggered notifications. The
                            // manager-wide cancelAll and the "clearall" call follow.
                            NotificationType type = NotificationType.TRIGGERED;
                            for (Iterator iterator = (type == NotificationType.ALL ? store.getNotifications(store.getIds()) : store.getNotifications(store.getIdsByType(type))).iterator(); iterator.hasNext();) {
                                ScheduledNotification notification = (ScheduledNotification) iterator.next();
                                notification.clear();
                            }
                            new NotificationHelper(store.context).manager.cancelAll();
                            LocalNotification.b("clearall", null, null);
                            command.success();
                        } else if (action.equals("type")) {
                            WeakReference pluginRef = LocalNotification.a;
                            ScheduledNotification notification = ScheduledNotification.get(plugin.cordova.getActivity(), args.optInt(0));
                            if (notification == null) {
                                command.success("unknown");
                            } else {
                                // Only SCHEDULED and TRIGGERED have their own names. Any other
                                // type replies "unknown", the same as an id with no stored
                                // notification.
                                switch (notification.getType()) {
                                    case SCHEDULED:
                                        command.success("scheduled");
                                        break;
                                    case TRIGGERED:
                                        command.success("triggered");
                                        break;
                                    default:
                                        command.success("unknown");
                                        break;
                                }
                            }
                        } else if (action.equals("ids")) {
                            WeakReference pluginRef = LocalNotification.a;
                            // args[0] picks the id set: 0 gives all ids, 1 scheduled, 2 triggered.
                            // Any other value, such as 5, replies an empty JSON array.
                            int mode = args.optInt(0);
                            NotificationStore store = plugin.c();
                            ArrayList ids = mode != 0
                                    ? mode != 1 ? mode != 2 ? new ArrayList<>(0) : store.getIdsByType(NotificationType.TRIGGERED)
                                    : store.getIdsByType(NotificationType.SCHEDULED) : store.getIds();
                            command.success(new JSONArray(ids));
                        } else if (action.equals("notification")) {
                            WeakReference pluginRef = LocalNotification.a;
                            // The reply is the stored options JSON; for an unknown id, success is
                            // sent with no value.
                            ScheduledNotification notification = ScheduledNotification.get(plugin.cordova.getActivity(), args.optInt(0));
                            if (notification != null) {
                                command.success((JSONObject) notification.options.json);
                            } else {
                                command.success();
                            }
                        } else if (action.equals("notifications")) {
                            WeakReference pluginRef = LocalNotification.a;
                            int mode = args.optInt(0);
                            JSONArray ids = args.optJSONArray(1);
                            List list = new ArrayList<>();
                            // Mode 0 lists all notifications, 1 scheduled, 2 triggered and 3 the
                            // ids given in args[1]. Any other mode leaves list empty and replies
                            // [].
                            if (mode != 0) {
                                if (mode != 1) {
                                    if (mode != 2) {
                                        if (mode == 3) {
                                            NotificationStore store = plugin.c();
                                            ArrayList idList = new ArrayList<>();
                                            // For mode 3, args[1] must be an array or ids.length()
                                            // throws NullPointerException; entries that are not
                                            // numbers become id 0.
                                            for (int index = 0; index < ids.length(); index++) {
                                                idList.add(Integer.valueOf(ids.optInt(index)));
                                            }
                                            list = store.getNotifications(idList);
                                        }
                                    } else {
                                        NotificationStore store = plugin.c();
                                        NotificationType type = NotificationType.TRIGGERED;
                                        list = type == NotificationType.ALL ? store.getNotifications(store.getIds()) : store.getNotifications(store.getIdsByType(type));
                                    }
                                } else {
                                    NotificationStore store = plugin.c();
                                    NotificationType type = NotificationType.SCHEDULED;
                                    list = type == NotificationType.ALL ? store.getNotifications(store.getIds()) : store.getNotifications(store.getIdsByType(type));
                                }
                            } else {
                                NotificationStore store = plugin.c();
                                list = store.getNotifications(store.getIds());
                            }
                            // Each notification is returned as its stored options JSON, in the
                            // order list holds them.
                            ArrayList objects = new ArrayList<>();
                            for (ScheduledNotification notification : (List<ScheduledNotification>) list) {
                                objects.add((JSONObject) notification.options.json);
                            }
                            command.success(new JSONArray(objects));
                        } else if (action.equals("canScheduleExactAlarms")) {
                            WeakReference pluginRef = LocalNotification.a;
                            Context activity = plugin.cordova.getActivity();
                            Random random = NotificationStore.random;
                            // Exact-alarm permission exists from API 31. Below that, the answer is
                            // true without asking AlarmManager.
                            LocalNotification.g(command,
                                    Build.VERSION.SDK_INT >= 31
                                    ? ((AlarmManager) activity.getSystemService("alarm")).canScheduleExactAlarms() : true);
                        } else if (action.equals("openNotificationSettings")) {
                            WeakReference pluginRef = LocalNotification.a;
                            String packageName = plugin.cordova.getActivity().getPackageName();
                            // The settings screen gets the app's package in the APP_PACKAGE extra.
                            // Success is sent as soon as startActivity returns, not when the user
                            // leaves the screen.
                            Intent intent = new Intent();
                            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                            intent.putExtra("android.provider.extra.APP_PACKAGE", packageName);
                            plugin.cordova.getActivity().startActivity(intent);
                            command.success();
                        } else if (action.equals("openAlarmSettings")) {
                            WeakReference pluginRef = LocalNotification.a;
                            // Below API 31 nothing is opened, yet success is still sent.
                            if (Build.VERSION.SDK_INT >= 31) {
                                Context activity = plugin.cordova.getActivity();
                                Uri uri = Uri.parse("package:" + plugin.cordova.getActivity().getPackageName());
                                activity.startActivity(new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", uri));
                            }
                            command.success();
                        } else if (action.equals("getUnusedAppRestrictionsStatus")) {
                            WeakReference pluginRef = LocalNotification.a;
                            HostActivity activity = plugin.cordova.getActivity();
                            PendingResult result = new PendingResult();
                            // result ends up holding one status code. It is 0 when the user is
                            // locked or the target SDK is below 30, and 1 when the feature is
                            // unavailable; otherwise it depends on the device API and on whether
                            // restrictions are enabled.
                            if (!UserState.isUserUnlocked(activity)) {
                                result.set(0);
                                Log.e("PackageManagerCompat", "User is in locked direct boot mode");
                            } else if (!PackageManagerUtils.areUnusedAppRestrictionsAvailable(activity.getPackageManager())) {
                                result.set(1);
                            } else {
                                // targetSdkVersion comes from this app's ApplicationInfo, while
                                // SDK_INT below is the device's API level; both feed the choice of
                                // code.
                                int targetSdkVersion = activity.getApplicationInfo().targetSdkVersion;
                                if (targetSdkVersion < 30) {
                                    result.set(0);
                                    Log.e("PackageManagerCompat", "Target SDK version below API 30");
                                } else {
                                    int sdkInt = Build.VERSION.SDK_INT;
                                    if (sdkInt >= 31) {
                                        if (UnusedAppRestrictionsApi.areUnusedAppRestrictionsEnabled(activity)) {
                                            // Enabled restrictions give 5 only if the app also
                                            // targets API 31 or higher, else 4. For example, a
                                            // device on API 33 with targetSdkVersion 30 gets 4;
                                            // disabled restrictions give 2.
                                            result.set(targetSdkVersion >= 31 ? 5 : 4);
                                        } else {
                                            result.set(2);
                                        }
                                    } else if (sdkInt == 30) {
                                        // On API 30 the target SDK only needs to be at least 30:
                                        // enabled gives 4, disabled gives 2.
                                        result.set(!UnusedAppRestrictionsApi.areUnusedAppRestrictionsEnabled(activity) ? 2 : 4);
                                    } else {
                                        // Below API 30 the status comes from a backport service bound here.
                                        UnusedAppRestrictionsConnection connection = new UnusedAppRestrictionsConnection(activity);
                                        // The DeferredAction for this connection is attached to
                                        // result before binding, on its own single-thread executor
                                        // rather than the main one.
                                        result.addListener(new DeferredAction(connection, 13), Executors.newSingleThreadExecutor());
                                        // connected is checked and then set to true before
                                        // bindService, so binding the same connection object a
                                        // second time throws IllegalStateException.
                                        if (connection.connected) {
                                            throw new IllegalStateException("Each UnusedAppRestrictionsBackportServiceConnection can only be bound once.");
                                        }
                                        connection.connected = true;
                                        // result is handed to the connection as its resultHolder
                                        // before the bind starts; no code is set into result on
                                        // this path here.
                                        connection.resultHolder = result;
                                        // The intent is restricted to the verifier package
                                        // reported by PackageManagerUtils, and flag 1 is
                                        // Context.BIND_AUTO_CREATE.
                                        activity.bindService(new Intent("android.support.unusedapprestrictions.action.CustomUnusedAppRestrictionsBackportService")
                                                .setPackage(PackageManagerUtils.getVerifierPackage(activity.getPackageManager())), connection, 1);
                                    }
                                }
                            }
                            // All branches meet here: a TaskRunner2 built from command and result
                            // is attached to result on the activity's main executor, so no reply
                            // is sent from this run() call directly.
                            result.addListener(new TaskRunner2(command, 11, result, false),
                                    ContextUtils.getMainExecutor(plugin.cordova.getActivity()));
                        } else if (action.equals("openManageUnusedAppRestrictions")) {
                            WeakReference pluginRef = LocalNotification.a;
                            Context activity = plugin.cordova.getActivity();
                            String packageName = plugin.cordova.getActivity().getApplicationContext()
                                    .getPackageName();
                            // Without the feature this throws UnsupportedOperationException out of
                            // run(), before any callback is stored, and command gets no reply.
                            if (!PackageManagerUtils.areUnusedAppRestrictionsAvailable(activity.getPackageManager())) {
                                throw new UnsupportedOperationException("Unused App Restriction features are not available on this device");
                            }
                            int sdkInt = Build.VERSION.SDK_INT;
                            Intent intent;
                            // API 31 and up opens the app details screen. Older versions use the
                            // AUTO_REVOKE_PERMISSIONS action, both with a package: URI for this
                            // app.
                            if (sdkInt >= 31) {
                                intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                                        .setData(Uri.fromParts("package", packageName, null));
                            } else {
                                intent = new Intent("android.intent.action.AUTO_REVOKE_PERMISSIONS")
                                        .setData(Uri.fromParts("package", packageName, null));
                                // Below API 30 the intent is pinned to the verifier package.
                                // requireNonNull throws NullPointerException if none is reported,
                                // before anything is stored or started.
                                if (sdkInt < 30) {
                                    String verifierPackage = PackageManagerUtils.getVerifierPackage(activity.getPackageManager());
                                    Objects.requireNonNull(verifierPackage);
                                    intent = intent.setPackage(verifierPackage);
                                }
                            }
                            // command is stored under the request code read from
                            // LocalNotification.e before the activity starts, and no reply is sent
                            // here.
                            int requestCode = LocalNotification.e;
                            CallbackRegistry.callbacks.put(requestCode, command);
                            plugin.cordova.startActivityForResult(plugin, intent, requestCode);
                        }
                    }
                    return;
                }
        }
    }
}
