/*
 * Acts as one adapter for several unrelated callback interfaces, and each callback casts the held
 * target to the type it needs, so a holder serves only the callbacks that match what it was built
 * with. The Context constructor builds an app-to-app messenger with a main-looper handler and
 * attaches a service stub, which it takes from a weak-reference cache or creates and caches.
 * getInstance keeps one such holder. The connection callbacks empty the stub's pending request
 * queue under its lock, sending each request on connect and failing each one on disconnect.
 */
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

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.samsung.android.sdk.samsungpay.v2.PartnerRequest;
import com.samsung.android.sdk.samsungpay.v2.ServiceHelper;
import com.samsung.android.sdk.samsungpay.v2.StubConnector;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.apache.cordova.CallbackContext;

public final class CallbackHolder implements PartnerRequest.ErrorCatcher, OnCompleteListener, PartnerRequest.RequestExecutor, ServiceHelper.ServiceCallback {
    /**
     * Set lazily by getInstance. Because it is public and not final, outside code can replace or
     * clear it, and a null value makes the next getInstance build a new holder.
     */
    public static CallbackHolder instance;
    /**
     * Its runtime type decides which callbacks work: SamsungPayService for execute,
     * AddCardCallback for onError, SpayServiceStub for the connection callbacks and
     * CallbackContext for onComplete. Any other pairing throws ClassCastException.
     */
    public Object target;

    public CallbackHolder(Object obj) {
        this.target = obj;
    }

    public CallbackHolder(Context context) {
        // The config that ResultCallback returns must be a ServiceConfig, or this cast throws.
        ServiceConfig config = (ServiceConfig) ResultCallback.from(context).config;
        AppToAppMessenger appToAppMessenger = new AppToAppMessenger(context, config);
        appToAppMessenger.handler = new LooperHandler(Looper.getMainLooper(), 0);
        new LooperHandler(Looper.getMainLooper(), 1);
        Uninitialized uninitialized = Uninitialized.instance;
        HashMap stubReferences = SpayServiceStub.CACHE;
        // reuse the cached stub for the service while it is still alive
        Reference reference = (WeakReference) stubReferences.get("com.samsung.android.spay.sdk.v2.service.AppToAppService");
        SpayServiceStub spayServiceStub;
        // An entry whose stub has been garbage-collected has a null referent and counts as a miss,
        // so a new stub replaces it under the same key.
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
     * Synchronized so that concurrent first calls build only one holder. Once an instance exists,
     * the context passed to later calls is ignored.
     */
    public static synchronized CallbackHolder getInstance(Context context) {
        if (instance == null) {
            instance = new CallbackHolder(context);
        }
        return instance;
    }

    @Override
    public void execute(IInterface iInterface, PaymentRequest paymentRequest) {
        String tag = SamsungPayService.TAG;
        SamsungPayService samsungPayWallet = (SamsungPayService) this.target;
        // open Samsung Pay so that it can be activated
        Intent intent = new Intent();
        // The context is held weakly. If it has been collected, no activity is started, but the
        // connector is still signalled below.
        Context context = (Context) samsungPayWallet.contextRef.get();
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            String str = samsungPayWallet.packageName;
            String className = packageManager.getLaunchIntentForPackage(str).getComponent().getClassName();
            intent.setComponent(new ComponentName(str, className));
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which lets startActivity work from a
            // context that is not an Activity.
            intent.setFlags(268435456);
            intent.putExtra("activate_sp_from_sdk", true);
            context.startActivity(intent);
        } else {
            Log.e(SamsungPayService.TAG, "doActivateSamsungPay - Context is null");
        }
        samsungPayWallet.connector.signalConnected();
    }

    /**
     * The ResultCode argument is dropped, so only the integer result and the bundle reach the
     * add-card callback.
     */
    @Override
    public void onError(ResultCode resultCode, int result, Bundle bundle) {
        ((AddCardCallback) this.target).onResult(result, bundle);
    }

    public void onDisconnected(ApiLevelProvider apiLevelProvider) {
        SpayServiceStub spayServiceStub = (SpayServiceStub) this.target;
        // This is the same lock that onConnected holds while it sends, so a drain that fails
        // requests and a drain that sends them cannot interleave. The queue is empty when the loop
        // ends.
        synchronized (spayServiceStub.lock) {
            while (!spayServiceStub.pendingRequests.isEmpty()) {
                ((StubConnector) spayServiceStub.pendingRequests.poll()).fail();
            }
        }
        spayServiceStub.destroyHandlerThread();
    }

    @Override
    public void onComplete(Task task) {
        // On failure the exception must be an ApiException, and its status code becomes the error
        // value. On success the task result must be a String.
        boolean isSuccessful = task.isSuccessful();
        CallbackContext callbackContext = (CallbackContext) this.target;
        if (isSuccessful) {
            callbackContext.success((String) task.getResult());
        } else {
            callbackContext.error(((ApiException) task.getException()).getStatusCode());
        }
    }

    public void onConnected(IBinder obj) {
        SpayServiceStub spayServiceStub = (SpayServiceStub) this.target;
        // The handler thread is created and the binder bound before the queue is drained, so
        // requests queued while disconnected are sent only after binding, in the order poll
        // returns them.
        spayServiceStub.createHandlerThread();
        spayServiceStub.bindStub(obj);
        synchronized (spayServiceStub.lock) {
            while (!spayServiceStub.pendingRequests.isEmpty()) {
                StubConnector stubConnector = (StubConnector) spayServiceStub.pendingRequests.poll();
                stubConnector.send();
            }
        }
    }
}
