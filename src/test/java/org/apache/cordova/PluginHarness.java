package org.apache.cordova;

import static org.junit.Assert.assertNotNull;




import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.os.IBinder;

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

import java.util.ArrayList;
import java.util.List;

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
    }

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
     * Runs the activity the app started for a result last (the stand-in of another app's screen,
     * found by its component or by the package manager) and hands its result back to the app.
     * Returns false when none was started.
     */
    public boolean completeStartedActivity() throws ClassNotFoundException {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        if (started == null) return false;
        Intent intent = started.intent;
        ComponentName component = intent.getComponent();
        String name = component != null ? component.getClassName()
                : activity.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        Activity other = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), new Intent(intent)).setup().get();
        ShadowActivity shadow = shadowOf(other);
        shadowOf(activity).receiveResult(intent, shadow.getResultCode(), shadow.getResultIntent());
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
    }

    /** Runs the services the app started, as the system would, and the main looper. */
    public void runServices() throws ClassNotFoundException {
        ShadowApplication app = shadowOf(activity.getApplication());
        for (Intent started = app.getNextStartedService(); started != null; started = app.getNextStartedService()) {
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
        public final List<PluginResult> results = new ArrayList<>();
        public boolean handled;

        public Recorder(MainActivity activity) {
            super("test", activity.appView);
        }

        @Override
        public void sendPluginResult(PluginResult result) {
            results.add(result);
        }

        public PluginResult last() {
            return results.isEmpty() ? null : results.get(results.size() - 1);
        }

        public String lastMessage() {
            return last() == null ? null : last().getMessage();
        }
    }
}
