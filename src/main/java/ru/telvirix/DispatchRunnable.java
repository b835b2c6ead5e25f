package ru.telvirix;

import android.app.job.JobParameters;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import androidx.core.splashscreen.SplashScreen;
import androidx.profileinstaller.ProfileInstallerInitializer;

import com.veldetra.nocache.CordovaNoCache;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.base.Supplier;
import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalListeners;
import com.google.common.cache.RemovalNotification;
import com.google.common.util.concurrent.Callables;
import com.google.firebase.messaging.ImageDownload;

import de.niklasmerz.cordova.biometric.Fingerprint;

import java.io.File;
import java.util.List;
import java.util.Random;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.PluginResult;
import org.apache.cordova.navigationbar.NavigationBar;

import ru.webim.android.sdk.MessageTracker;
import ru.webim.android.sdk.impl.HistoryStorage;
import ru.webim.android.sdk.impl.MessageImpl;
import ru.webim.android.sdk.impl.SQLiteHistoryStorage;
import ru.webim.android.sdk.impl.backend.AbstractRequestLoop;
import ru.webim.android.sdk.impl.backend.ActionRequestLoop;

/** Runs one of several deferred actions, selected by {@code kind}, on a target with one argument. */
public final class DispatchRunnable implements Runnable {
    /**
     * Picks the branch in run(). Values 0 to 16 each fix the types of target and argument; any
     * other value, negative included, takes the splash-screen exit path.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Types are not checked here, so a kind that does not match its objects only fails with
     * ClassCastException once run() executes.
     */
    public DispatchRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.argument = obj2;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 16:
                SQLiteHistoryStorage.i((SQLiteHistoryStorage) this.target, (MessageTracker.GetMessagesCallback) this.argument);
                return;
            case 15:
                SQLiteHistoryStorage.a((SQLiteHistoryStorage) this.target, (List) this.argument);
                return;
            case 14:
                SQLiteHistoryStorage.h((HistoryStorage.UpdateHistoryCallback) this.target, (String) this.argument);
                return;
            case 13:
                SQLiteHistoryStorage.f((HistoryStorage.UpdateHistoryCallback) this.target, (MessageImpl) this.argument);
                return;
            case 12:
                SQLiteHistoryStorage.d((MessageTracker.GetMessagesCallback) this.target, (List) this.argument);
                return;
            case 11:
                ((FontHolder) this.target).onTypefaceReady((Typeface) this.argument);
                return;
            case 10:
                RemovalListeners.a((RemovalListener) this.target, (RemovalNotification) this.argument);
                return;
            case 9:
                ((ProfileInstallerInitializer) this.target).getClass();
                // API 28 and up get the handler from HandlerFactory; older versions use a plain
                // main-looper handler.
                Handler newHandlerAsync = Build.VERSION.SDK_INT >= 28 ? HandlerFactory.createHandler(Looper.getMainLooper())
                        : new Handler(Looper.getMainLooper());
                // nextInt(1000) gives 0 to 999, so the install runs 5000 to 5999 ms after posting,
                // e.g. 5437 ms.
                int delayForCriticalProfileInstall = new Random().nextInt(Math.max(1000, 1));
                newHandlerAsync.postDelayed(new ProfileInstallRunnable((Context) this.argument, 1), delayForCriticalProfileInstall + 5000);
                return;
            case 8:
                NavigationBar.b((NavigationBar) this.target, (CordovaArgs) this.argument);
                return;
            case 7:
                JobInfoSchedulerService.a((JobInfoSchedulerService) this.target, (JobParameters) this.argument);
                return;
            case 6:
                ImageDownload.b((ImageDownload) this.target, (TaskCompletionSource) this.argument);
                return;
            case 5:
                ((Fingerprint) this.target).a.sendPluginResult((PluginResult) this.argument);
                return;
            case 4:
                ((Fingerprint) this.target).a.success((String) this.argument);
                return;
            case 3:
                CordovaNoCache cordovaNoCache = (CordovaNoCache) this.target;
                Context context = cordovaNoCache.cordova.getActivity().getApplicationContext();
                WebView webView = (WebView) cordovaNoCache.webView.getEngine().getView();
                // The WebView cache is cleared before its files on disk are deleted.
                webView.clearCache(true);
                File dir = context.getDir("app_webview", 0);
                CordovaNoCache.a(new File(dir, "WebKit"));
                CordovaNoCache.a(context.getCacheDir());
                CordovaNoCache.a(context.getExternalCacheDir());
                CordovaNoCache.a(context.getDir("tmp", 0));
                ((CallbackContext) this.argument).success("Cache, tmp and WebKit data cleared");
                return;
            case 2:
                Callables.a((Supplier) this.target, (Runnable) this.argument);
                return;
            case 1:
                Runnable task = (Runnable) this.argument;
                SerialExecutor serialExecutor = (SerialExecutor) this.target;
                // Fails fast with NullPointerException if the executor is null.
                serialExecutor.getClass();
                try {
                    task.run();
                } finally {
                    // In finally so the next queued task is still scheduled when this one throws,
                    // keeping the queue draining.
                    serialExecutor.scheduleNext();
                }
                return;
            case 0:
                ActionRequestLoop.a((ActionRequestLoop) this.target, (AbstractRequestLoop.AbortByWebimErrorException) this.argument);
                return;
            default:
                PlatformHelperHolder platformHelperHolder = (PlatformHelperHolder) this.target;
                Intrinsics.checkNotNullParameter(platformHelperHolder, "$splashScreenViewProvider");
                SplashScreen.OnExitAnimationListener onExitAnimationListener = (SplashScreen.OnExitAnimationListener) this.argument;
                Intrinsics.checkNotNullParameter(onExitAnimationListener, "$finalListener");
                platformHelperHolder.helper.getSplashScreenView().bringToFront();
                onExitAnimationListener.onSplashScreenExit(platformHelperHolder);
                return;
        }
    }
}
