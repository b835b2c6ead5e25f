package org.apache.cordova;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.Process;
import android.provider.Settings;

import com.calriria.digital.MainActivity;
import com.samsung.android.sdk.samsungpay.v2.IAppToAppService;
import com.samsung.android.sdk.samsungpay.v2.ISPaySDKService;
import org.json.JSONArray;
import org.json.JSONException;

import ru.telvirix.EbsAppHelper;
import ru.telvirix.EbsIntents;
import sdk.service.NotificationVisitorService;
import spayapp.SamsungPayStandIn;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/** Starts the app's MainActivity and calls its plugins as Cordova's PluginManager makes them. */
public class PluginHarness {
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;

    public PluginHarness() {
        startProviders();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The app's own bound service, as the system would create it on bind.
        Intent notifications = new Intent(activity, NotificationVisitorService.class);
        IBinder binder = Robolectric.buildService(NotificationVisitorService.class, notifications).create().get().onBind(notifications);
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(notifications, notifications.getComponent(), binder);
        bound.add(new Intent.FilterComparison(notifications));
    }

    /** The services bound here as the system would: Robolectric lists their binds as starts too. */
    private final Set<Intent.FilterComparison> bound = new HashSet<>();
    /** How the user answers permission prompts and the usage-access settings: "grant", "deny", or null for no answer. */
    public String permissions;
    private ShadowActivity.PermissionsRequest answered;

    private static boolean providersStarted;

    /**
     * Starts the content providers of the manifest, as the system does when the app's process
     * starts: once, since what they set up (ML Kit, androidx startup) lives as long as the process.
     */
    public static void startProviders() {
        if (providersStarted) return;
        providersStarted = true;
        Context app = RuntimeEnvironment.getApplication();
        try {
            for (ProviderInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public CordovaPlugin plugin(String service) {
        CordovaPlugin plugin = activity.appView.getPluginManager().getPlugin(service);
        assertNotNull("no plugin " + service, plugin);
        return plugin;
    }

    /** Runs an action and lets the main looper run what it posted. */
    public Recorder exec(String service, String action, Object... args) throws JSONException {
        Recorder recorder = new Recorder(activity);
        recorder.handled = plugin(service).execute(action, new JSONArray(args), recorder);
        ShadowLooper.idleMainLooper();
        return recorder;
    }

    /**
     * Runs the screen the app started last: the stand-in of another app's screen (found by its
     * component or by the package manager) runs and its result goes back to the app. A screen that
     * nothing here answers for opens and is left, so the app gets RESULT_CANCELED where it asked
     * for a result; the usage-access settings grant access first where permissions is "grant".
     * Answers a pending permission prompt as permissions says. Returns false when there was none.
     */
    public boolean completeStartedActivity() throws ClassNotFoundException {
        if (answerPermissionPrompt()) return true;
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        if (started == null) return false;
        Intent intent = started.intent;
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) return true;
        ComponentName component = intent.getComponent();
        ResolveInfo resolved = component != null ? null : activity.getPackageManager().resolveActivity(intent, 0);
        String name = component != null ? component.getClassName() : resolved != null ? resolved.activityInfo.name : null;
        Class<?> screen = null;
        try {
            screen = name == null ? null : Class.forName(name);
        } catch (ClassNotFoundException notHere) {
            // Another app's screen with no stand-in here.
        }
        if (screen == null || !Activity.class.isAssignableFrom(screen)) {
            System.out.println("  (opened " + intent + ")");
            if (Settings.ACTION_USAGE_ACCESS_SETTINGS.equals(intent.getAction()) && "grant".equals(permissions)) {
                AppOpsManager ops = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
                shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ALLOWED);
            }
            if (started.requestCode >= 0) shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
            ShadowLooper.idleMainLooper();
            return true;
        }
        Activity other = Robolectric.buildActivity(screen.asSubclass(Activity.class), new Intent(intent)).setup().get();
        System.out.println("  (another app's screen answered: " + name + ")");
        ShadowActivity shadow = shadowOf(other);
        shadowOf(activity).receiveResult(intent, shadow.getResultCode(), shadow.getResultIntent());
        ShadowLooper.idleMainLooper();
        return true;
    }

    /** Answers the last permission prompt as permissions says, through the activity's result dispatch as on a phone. */
    private boolean answerPermissionPrompt() {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        if (asked == null || asked == answered) return false;
        answered = asked;
        if (permissions == null) {
            System.out.println("  (asked for " + Arrays.toString(asked.requestedPermissions) + ", left unanswered)");
            return false;
        }
        boolean grant = permissions.equals("grant");
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        System.out.println("  (" + (grant ? "granted " : "denied ") + Arrays.toString(asked.requestedPermissions) + ")");
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode, Activity.RESULT_OK, answer);
        ShadowLooper.idleMainLooper();
        return true;
    }

    /** Puts the EBS app on the phone, with the stand-in of its verification screen. */
    public void installEbsApp() {
        PackageInfo info = new PackageInfo();
        info.packageName = EbsAppHelper.PACKAGE;
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        pm.installPackage(info);
        ComponentName screen = new ComponentName(EbsAppHelper.PACKAGE, "ebsapp.EbsVerificationActivity");
        pm.addActivityIfNotPresent(screen);
        pm.addIntentFilterForActivity(screen, new IntentFilter(EbsIntents.ACTION_VERIFICATION));
    }

    /**
     * Makes the phone a Samsung with the Samsung Pay app's stand-in installed and its two SDK
     * services bound to it.
     */
    public SamsungPayStandIn setUpSamsungPay() {
        ShadowBuild.setManufacturer("samsung");
        ShadowSystemProperties.override("ro.csc.countryiso_code", "RU");
        Signature platform = new Signature("30820122");
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        PackageInfo system = new PackageInfo();
        system.packageName = "android";
        system.signatures = new Signature[] {platform};
        pm.installPackage(system);
        PackageInfo spay = new PackageInfo();
        spay.packageName = "com.samsung.android.spay";
        spay.versionCode = 300000000;
        spay.signatures = new Signature[] {platform};
        pm.installPackage(spay);
        ComponentName launcher = new ComponentName("com.samsung.android.spay", "spayapp.SamsungPayStandIn");
        pm.addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, main);
        SamsungPayStandIn standIn = new SamsungPayStandIn();
        bind(pm, ISPaySDKService.DESCRIPTOR, standIn.sdkService());
        bind(pm, IAppToAppService.DESCRIPTOR, standIn.appToAppService());
        return standIn;
    }

    private void bind(ShadowPackageManager pm, String service, IBinder binder) {
        ComponentName name = new ComponentName("com.samsung.android.spay", service);
        ServiceInfo info = new ServiceInfo();
        info.packageName = name.getPackageName();
        info.name = service;
        pm.addOrUpdateService(info);
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(name), name, binder);
        bound.add(new Intent.FilterComparison(new Intent().setComponent(name)));
    }

    /** Runs the services the app started (not those it bound), as the system would, and the main looper. */
    public void runServices() throws ClassNotFoundException {
        ShadowApplication app = shadowOf(activity.getApplication());
        for (Intent started = app.getNextStartedService(); started != null; started = app.getNextStartedService()) {
            if (bound.contains(new Intent.FilterComparison(started))) continue;
            Class<? extends Service> service = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(service, started).create().startCommand(0, 1);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Runs services and the main looper until the callback has count results, or ten seconds have passed. */
    public void pump(Recorder recorder, int count) throws Exception {
        for (int i = 0; i < 500 && recorder.results.size() < count; i++) {
            runServices();
            Thread.sleep(20);
        }
    }

    /** Lets the main looper run until the callback has an answer, or ten seconds have passed. */
    public static void await(Recorder recorder) throws InterruptedException {
        for (int i = 0; i < 500 && recorder.results.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** A callback that keeps what the plugin sends. */
    public static class Recorder extends CallbackContext {
        public final List<PluginResult> results = new CopyOnWriteArrayList<>();
        public boolean handled;
        private boolean finished;

        public Recorder(MainActivity activity) {
            super("test", activity.appView);
        }

        /** Drops an answer to a finished callback, as CallbackContext does. */
        @Override
        public synchronized void sendPluginResult(PluginResult result) {
            if (finished) return;
            finished = !result.getKeepCallback();
            results.add(result);
        }

        @Override
        public synchronized boolean isFinished() {
            return finished;
        }

        public PluginResult last() {
            return results.isEmpty() ? null : results.get(results.size() - 1);
        }

        public String lastMessage() {
            return last() == null ? null : last().getMessage();
        }
    }
}
