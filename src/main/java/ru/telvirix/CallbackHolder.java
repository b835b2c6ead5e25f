package ru.telvirix;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.arch.core.util.Function;
import androidx.biometric.BiometricFragment;
import androidx.biometric.R;
import androidx.core.view.DifferentialMotionFlingTarget;
import androidx.core.view.MenuProvider;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.profileinstaller.ProfileInstaller;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.samsung.android.sdk.samsungpay.v2.PartnerRequest;
import com.samsung.android.sdk.samsungpay.v2.ServiceHelper;
import com.samsung.android.sdk.samsungpay.v2.StubConnector;

import java.io.Serializable;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.descriptors.SerialDescriptor;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Each constructor and callback gives target a different type, and every method casts target to
 * the type it expects. Calling a method on a holder built for another purpose throws
 * ClassCastException.
 */
public final class CallbackHolder implements Observer, PartnerRequest.ErrorCatcher, Function, OnCompleteListener, DifferentialMotionFlingTarget, ProfileInstaller.DiagnosticsCallback, PartnerRequest.RequestExecutor, ServiceHelper.ServiceCallback, androidx.appcompat.view.menu.MenuBuilder.Callback {
    public static CallbackHolder instance;
    public Object target;

    public CallbackHolder(Object obj) {
        this.target = obj;
    }

    /**
     * Wraps a messenger whose replies are handled on the main looper, connected to a shared
     * service stub.
     */
    public CallbackHolder(Context context) {
        ServiceConfig config = (ServiceConfig) ResultCallback.from(context).config;
        AppToAppMessenger appToAppMessenger = new AppToAppMessenger(context, config);
        appToAppMessenger.handler = new LooperHandler(Looper.getMainLooper(), 0);
        new LooperHandler(Looper.getMainLooper(), 1);
        Uninitialized uninitialized = Uninitialized.instance;
        HashMap stubReferences = SpayServiceStub.stubReferences;
        // reuse the cached stub for the service while it is still alive
        Reference reference = (WeakReference) stubReferences.get("com.samsung.android.spay.sdk.v2.service.AppToAppService");
        SpayServiceStub spayServiceStub;
        if (reference != null && reference.get() != null) {
            Log.i("SPAYSDK:StubBase", "Found stub reference of com.samsung.android.spay.sdk.v2.service.AppToAppService");
            spayServiceStub = (SpayServiceStub) reference.get();
        } else {
            spayServiceStub = new SpayServiceStub(context, "com.samsung.android.spay.sdk.v2.service.AppToAppService", uninitialized);
            stubReferences.put("com.samsung.android.spay.sdk.v2.service.AppToAppService", new WeakReference<>(spayServiceStub));
        }
        appToAppMessenger.connector = spayServiceStub;
        this.target = appToAppMessenger;
    }

    /**
     * Value 12 makes target a LinkedHashSet. Any other value makes it the ConcurrentHashMap that
     * getOrPut requires.
     */
    public CallbackHolder(int i) {
        switch (i) {
            case 12:
                this.target = new LinkedHashSet();
                return;
            default:
                this.target = new ConcurrentHashMap(16);
                return;
        }
    }

    /**
     * Returns null when nothing is stored under "ACTION_GROUP_" + str (for "main",
     * "ACTION_GROUP_main") or the JSON does not parse. An empty array gives an empty list, not
     * null.
     */
    public static CallbackHolder restoreActionGroup(Context context, String str) {
        String string = AppPreferences.get(context).getString("ACTION_GROUP_" + str, null);
        if (string == null) {
            return null;
        }
        try {
            JSONArray jSONArray = new JSONArray(string);
            CallbackHolder callbackHolder = new CallbackHolder();
            int length = jSONArray.length();
            callbackHolder.target = new ArrayList(length);
            for (int i = 0; i < jSONArray.length(); i++) {
                ItemInfo itemInfo = new ItemInfo();
                itemInfo.context = context;
                // optJSONObject returns null for non-object entries, so an item's json may be
                // null.
                itemInfo.json = jSONArray.optJSONObject(i);
                ((ArrayList) callbackHolder.target).add(itemInfo);
            }
            return callbackHolder;
        } catch (JSONException e) {
            Log.e("ActionGroup", "Failed to restore action group: " + str, e);
            return null;
        }
    }

    /**
     * Lazy singleton. Only the first caller's context is used; later contexts are ignored.
     */
    public static synchronized CallbackHolder getInstance(Context context) {
        if (instance == null) {
            instance = new CallbackHolder(context);
        }
        return instance;
    }

    @Override
    public MappedValue apply() {
        return (MappedValue) this.target;
    }

    @Override
    public void b(int i, Serializable resultCode) {
        String str;
        switch (i) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                str = "";
                break;
        }
        // Only codes 6, 7 and 8 are logged, and only for them must resultCode be a Throwable.
        if (i == 6 || i == 7 || i == 8) {
            Throwable th = (Throwable) resultCode;
            Log.e("ProfileInstaller", str, th);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(i);
    }

    @Override
    public void c(IInterface iInterface, PaymentRequest paymentRequest) {
        String tag = SamsungPayService.TAG;
        SamsungPayWallet samsungPayWallet = (SamsungPayWallet) this.target;
        // open Samsung Pay so that it can be activated
        Intent intent = new Intent();
        Context context = (Context) samsungPayWallet.contextRef.get();
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            String str = samsungPayWallet.packageName;
            // Starts the package's launcher activity by explicit component. The extra tells it the
            // start came from the SDK.
            String className = packageManager.getLaunchIntentForPackage(str).getComponent().getClassName();
            intent.setComponent(new ComponentName(str, className));
            intent.setFlags(268435456);
            intent.putExtra("activate_sp_from_sdk", true);
            context.startActivity(intent);
        } else {
            Log.e(SamsungPayService.TAG, "doActivateSamsungPay - Context is null");
        }
        // The request finishes whether or not the activity could be started.
        samsungPayWallet.requestHandler.finish();
    }

    @Override
    public void d(MenuBuilder menuBuilder) {
        Toolbar toolbar = (Toolbar) this.target;
        MenuPresenterHolder menuPresenterHolder = toolbar.f.y;
        // Menu providers are told of the change only while the overflow menu is not showing. The
        // toolbar callback below is told every time.
        if (menuPresenterHolder == null || !menuPresenterHolder.isOverflowShowing()) {
            for (MenuProvider menuProvider : (CopyOnWriteArrayList<MenuProvider>) toolbar.L.b) {
                menuProvider.d(menuBuilder);
            }
        }
        ResultCallback resultCallback = toolbar.T;
        if (resultCallback != null) {
            resultCallback.onMenuChanged(menuBuilder);
        }
    }

    /**
     * Two-level cache keyed by descriptor, then key. A null result is never returned from the
     * cache, and ConcurrentHashMap rejects null values, so function0 must not return null.
     * Concurrent misses may each run function0, and the last put wins.
     */
    public Object getOrPut(SerialDescriptor descriptor, Uninitialized key, Function0 function0) {
        Map map = (Map) ((ConcurrentHashMap) this.target).get(descriptor);
        Object cached;
        if (map != null) {
            cached = map.get(key);
        } else {
            cached = null;
        }
        if (cached != null) {
            return cached;
        }
        Object value = function0.a();
        ConcurrentHashMap cache = (ConcurrentHashMap) this.target;
        Object descriptorMap = cache.get(descriptor);
        if (descriptorMap == null) {
            descriptorMap = new ConcurrentHashMap(2);
            cache.put(descriptor, descriptorMap);
        }
        ((Map) descriptorMap).put(key, value);
        return value;
    }

    @Override
    public void g(ResultCode resultCode, int i, Bundle bundle) {
        int flags = AppToAppMessenger.defaultFlags;
        ((AddCardCallback) this.target).onResult(i, bundle);
    }

    @Override
    public boolean h(MenuBuilder menuBuilder, MenuItem menuItem) {
        Toolbar toolbar = (Toolbar) this.target;
        ResultCallback resultCallback = toolbar.T;
        // Always false, so the item click is never consumed here.
        return false;
    }

    public void onDisconnected(ApiLevelProvider apiLevelProvider) {
        SpayServiceStub spayServiceStub = (SpayServiceStub) this.target;
        // Queued requests are drained under the lock before the handler thread is torn down.
        synchronized (spayServiceStub.lock) {
            while (!spayServiceStub.pendingRequests.isEmpty()) {
                ((StubConnector) spayServiceStub.pendingRequests.poll()).a();
            }
        }
        spayServiceStub.destroyHandlerThread();
    }

    @Override
    public void j(Object obj) {
        // Only a true value acts. The failure reaches the client only when connected, but the
        // state is reset to false in both cases.
        if (((Boolean) obj).booleanValue()) {
            BiometricFragment biometricFragment = (BiometricFragment) this.target;
            if (biometricFragment.i()) {
                biometricFragment.n(biometricFragment.getString(R.string.fingerprint_not_recognized));
            }
            ChatViewModel chatViewModel = biometricFragment.g;
            if (!chatViewModel.connected) {
                Log.w("BiometricFragment", "Failure not sent to client. Client is not awaiting a result.");
            } else {
                Executor executor = chatViewModel.chatService;
                if (executor == null) {
                    // Falls back to a new executor when none was supplied.
                    executor = new HandlerExecutor(1);
                }
                executor.execute(new FragmentRunnable(biometricFragment, 0));
            }
            ChatViewModel chatViewModel2 = biometricFragment.g;
            if (chatViewModel2.stateLiveData == null) {
                chatViewModel2.stateLiveData = new LiveValue();
            }
            ChatViewModel.setValueOnMain(chatViewModel2.stateLiveData, Boolean.FALSE);
        }
    }

    @Override
    public void onComplete(Task task) {
        boolean isSuccessful = task.isSuccessful();
        CallbackContext callbackContext = (CallbackContext) this.target;
        if (isSuccessful) {
            // On success the task result must be a String. On failure the exception must be an
            // ApiException.
            callbackContext.success((String) task.getResult());
        } else {
            callbackContext.error(((ApiException) task.getException()).getStatusCode());
        }
    }

    public void onConnected(IBinder obj) {
        SpayServiceStub spayServiceStub = (SpayServiceStub) this.target;
        // The thread and binder are set up before the drain, so queued requests run against the
        // bound stub.
        spayServiceStub.createHandlerThread();
        spayServiceStub.bindStub(obj);
        synchronized (spayServiceStub.lock) {
            while (!spayServiceStub.pendingRequests.isEmpty()) {
                StubConnector stubConnector = (StubConnector) spayServiceStub.pendingRequests.poll();
                IInterface iInterface = spayServiceStub.binder;
                stubConnector.b();
            }
        }
    }

    public void stopFling() {
        ((NestedScrollView) this.target).i.abortAnimation();
    }

    public CallbackHolder() {
    }
}
