/*
 * Checks payment requests against a chain of local tests, then routes each one to the payment
 * app's SDK service in one of two ways: a bind-and-connect path, or a queue drained on a private
 * handler thread. submitRequest runs validateRequest, and only a passing request reaches connect
 * or enqueueRequest. connect reuses a cached stub interface or parks a ConnectTask and starts
 * binding; enqueueRequest starts the handler thread when it first needs it. The binder, handler,
 * handlerThread and both request lists are guarded by the lock array. disconnect tears down in
 * order: queued requests fail with SERVICE_DISCONNECTED, the stub is dropped, then the service is
 * unbound.
 */
package ru.telvirix;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.IInterface;
import android.text.TextUtils;
import android.util.Log;

import com.samsung.android.sdk.samsungpay.v2.ServiceStub;
import com.samsung.android.sdk.samsungpay.v2.StubBase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Semaphore;

public final class SpayServiceStub extends BaseStub implements ServiceStub {
    public static final HashMap CACHE = new HashMap(5);
    public final CallbackHolder serviceCallback;
    public final StubBase.StubCaster stubCaster;
    public final StubCallback stubCallback;
    public final LinkedList pendingRequests;
    public final LinkedList requestQueue;
    /**
     * Both semaphores start with zero permits; destroyHandlerThread releases one of each so a
     * thread blocked acquiring either one can continue during teardown.
     */
    public final Semaphore connectSignal;
    public final Semaphore releaseSignal;
    /**
     * Zero-length array used only as a monitor. It is reentrant, so submitRequest can hold it
     * while calling connect and enqueueRequest, which lock it again.
     */
    public final Object[] lock;
    public final String threadName;
    public HandlerThread handlerThread;
    public Handler handler;
    /**
     * Cached stub interface for the bound service; null means not connected, and connect checks it
     * first.
     */
    public IInterface binder;

    public SpayServiceStub(Context context, String serviceName, StubBase.StubCaster stubCaster) {
        this.packageName = "";
        this.serviceBinder = null;
        this.serviceName = "";
        this.connection = new ConnectionListener(this, 1);
        // Only the application context is kept, and it is used for binding and unbinding the
        // service.
        this.context = context.getApplicationContext();
        this.packageName = "com.samsung.android.spay";
        this.binder = null;
        this.pendingRequests = new LinkedList();
        this.requestQueue = new LinkedList();
        this.connectSignal = new Semaphore(0);
        this.releaseSignal = new Semaphore(0);
        this.lock = new Object[0];
        this.serviceCallback = new CallbackHolder(this);
        this.stubCallback = new StubCallback(this);
        // The caller's service name names the handler thread and is copied into serviceName each
        // time connect starts a new binding.
        this.threadName = serviceName;
        this.stubCaster = stubCaster;
    }

    /**
     * Appends under the lock and posts message 0 so the handler, whose callback is stubCallback,
     * picks the queue up. The thread is created on first use or after destroyHandlerThread cleared
     * it, so handler is set before the send.
     */
    public final void enqueueRequest(PaymentRequest paymentRequest) {
        synchronized (this.lock) {
            this.requestQueue.add(paymentRequest);
            if (this.handler == null) {
                createHandlerThread();
            }
            this.handler.sendEmptyMessage(0);
        }
    }

    /**
     * There are three outcomes. A cached stub completes the task at once. A service that is
     * already bound but has no stub is cast through bindStub, and the task completes if that gives
     * a stub. Otherwise the task is parked in pendingRequests and a new connection starts under a
     * fresh TimeoutGuard; a null stub from an existing binding also takes this path.
     */
    public final void connect(ConnectTask task) {
        boolean connected;
        synchronized (this.lock) {
            synchronized (this.lock) {
                connected = this.binder != null;
            }
            if (connected) {
                task.complete();
                return;
            }
            if (isServiceBound()) {
                this.binder = bindStub(this.serviceBinder);
                if (this.binder != null) {
                    task.complete();
                    return;
                }
                Log.e("SPAYSDK:StubBase", "connectStub - bound stub is NULL. Retry to connect service");
            }
            this.pendingRequests.add(task);
            this.callbackHolder = this.serviceCallback;
            this.serviceName = this.threadName;
            this.timeoutGuard = new TimeoutGuard(this);
            startConnection(this.callbackHolder, getApiLevelProvider());
        }
    }

    /**
     * Does nothing if the thread already exists. The handler is tied to the new thread's looper,
     * so stubCallback runs off the caller's thread.
     */
    public final void createHandlerThread() {
        synchronized (this.lock) {
            if (this.handlerThread == null) {
                this.handlerThread = new HandlerThread(this.threadName);
                this.handlerThread.start();
                this.handler = new Handler(this.handlerThread.getLooper(), this.stubCallback);
                Log.i("SPAYSDK:StubBase", "createStub HandlerThread - " + this.handlerThread.getName());
            }
        }
    }

    /**
     * Casts the raw binder with stubCaster and caches the result in binder; a null IBinder returns
     * null and leaves the cached stub untouched.
     */
    public final IInterface bindStub(IBinder iBinder) {
        synchronized (this.lock) {
            if (iBinder == null) {
                return null;
            }
            IInterface stub = this.stubCaster.asInterface(iBinder);
            this.binder = stub;
            return stub;
        }
    }

    public final void destroyHandlerThread() {
        synchronized (this.lock) {
            Thread thread = this.handlerThread;
            if (thread != null) {
                thread.getName();
                // Pending wake-ups are removed first so no message reaches the handler once the
                // queue below is drained.
                this.handler.removeMessages(0);
                if (this.requestQueue.size() > 0) {
                    this.requestQueue.size();
                    // Each queued request is told the service disconnected, with result -1 and no
                    // bundle, instead of being dropped without notice.
                    while (!this.requestQueue.isEmpty()) {
                        ((PaymentRequest) this.requestQueue.poll()).deliverResult(ResultCode.SERVICE_DISCONNECTED, -1, null);
                    }
                    this.requestQueue.clear();
                }
                try {
                    this.handlerThread.quit();
                } catch (Exception e) {
                    Log.e("SPAYSDK:StubBase", "destroyHandlerThread - " + e.toString());
                }
                // Releasing both semaphores after quitting lets a thread waiting on either one
                // continue instead of waiting on a thread that is gone.
                this.connectSignal.release();
                this.releaseSignal.release();
                // Nulling handler and handlerThread lets the next enqueueRequest start a fresh
                // thread.
                this.handler = null;
                this.handlerThread = null;
            }
        }
    }

    /**
     * Queued requests are failed and the thread stopped before the stub is cleared, and unbinding
     * runs under this object's monitor rather than the lock. serviceBinder is cleared even when
     * unbindService throws or nothing was bound.
     */
    public final void disconnect() {
        destroyHandlerThread();
        synchronized (this.lock) {
            this.binder = null;
        }
        synchronized (this) {
            if (isServiceBound()) {
                Objects.toString(this.context);
                try {
                    this.context.unbindService(this.connection);
                } catch (Exception e) {
                    Log.e("SPAYSDK:ServiceHelper", "unbindService - e : " + e.getMessage());
                }
            }
            this.serviceBinder = null;
        }
    }

    /**
     * Adds one permit to connectSignal for whichever thread waits on it.
     */
    public final void signalConnected() {
        this.connectSignal.release();
    }

    /**
     * A request that fails validation has already had its failure delivered by validateRequest and
     * goes no further. A passing request goes through connect if it needs a connection, otherwise
     * onto the handler queue, and only then does releaseSignal gain a permit.
     */
    public final void submitRequest(PaymentRequest paymentRequest, ApiLevel apiLevel) {
        synchronized (this.lock) {
            if (validateRequest(paymentRequest, apiLevel)) {
                if (paymentRequest.connectRequired) {
                    connect(new ConnectTask(this, paymentRequest));
                } else {
                    enqueueRequest(paymentRequest);
                }
                this.releaseSignal.release();
            }
        }
    }

    /**
     * Runs the checks in order and stops at the first failure, whose code lands in errorReason and in the
     * "errorReason" bundle entry. Returns true only when the request may proceed. As a side
     * effect, it sets the shared ApiLevelTable level from the manifest metadata.
     */
    public final boolean validateRequest(PaymentRequest paymentRequest, ApiLevel apiLevel) {
        int errorReason;
        Context applicationContext = this.context;
        PartnerInfo partnerInfo = new PartnerInfo();
        partnerInfo.sdkApiLevel = "";
        partnerInfo.packageInfo = new PackageInfo();
        partnerInfo.context = applicationContext;
        partnerInfo.brand = Build.BRAND;
        partnerInfo.manufacturer = Build.MANUFACTURER;
        try {
            // With no metadata bundle, the NullPointerException is caught and sdkApiLevel keeps
            // its initial value.
            ApplicationInfo applicationInfo = applicationContext.getPackageManager().getApplicationInfo(partnerInfo.context.getPackageName(), PackageManager.GET_META_DATA);
            // Float.toString turns metadata 2.9 into "2.9"; the same float is also stored as the
            // process-wide ApiLevelTable level.
            partnerInfo.sdkApiLevel = Float.toString(applicationInfo.metaData.getFloat("spay_sdk_api_level"));
            ApiLevelTable.getInstance().apiLevel = applicationInfo.metaData.getFloat("spay_sdk_api_level");
            Log.i("SPAYSDK:SpayValidity", "Partner defined SDK API Level : " + partnerInfo.sdkApiLevel);
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            Log.e("SPAYSDK:SpayValidity", "Failed to load SDK API Level : " + e.toString());
        }
        partnerInfo.packageName = "com.samsung.android.spay";
        partnerInfo.serviceClassName = "com.samsung.android.spay.sdk.v2.service.SPaySDKV2Service";
        ServiceConfig serviceConfig = paymentRequest.owner.config;
        String level = apiLevel.getLevel();
        String countryCode = "";
        // SystemProperties is read by reflection for the country code; on any failure countryCode
        // stays empty.
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            countryCode = (String) cls.getMethod("get", String.class).invoke(cls, "ro.csc.countryiso_code");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String country = countryCode.toUpperCase(Locale.US);
        // -999 means every check passed; any other value is the failure reason
        check:
        {
            // A checkValidity result of 999 is a pass; otherwise it is called again and that value
            // becomes errorReason.
            if (partnerInfo.checkValidity() != 999) {
                Log.i("SPAYSDK:SpayValidity", "[FAIL] Spay Local validity check");
                errorReason = partnerInfo.checkValidity();
                break check;
            }
            Log.i("SPAYSDK:SpayValidity", "[PASS] Spay Local validity check");
            // The package must be signed with the platform key, otherwise -360.
            boolean hasIntegrity = partnerInfo.context.getPackageManager().checkSignatures("android", "com.samsung.android.spay") == PackageManager.SIGNATURE_MATCH;
            if (!hasIntegrity) {
                Log.e("SPAYSDK:SpayValidity", "Spay has no integrity.");
                Log.i("SPAYSDK:SpayValidity", "[FAIL] Spay integrity check");
                errorReason = -360;
                break check;
            }
            Log.i("SPAYSDK:SpayValidity", "[PASS] Spay integrity check");
            // Dividing by 100000 keeps the leading digits, e.g. versionCode 240012345 gives 2400.
            int appVersion = partnerInfo.packageInfo.versionCode / 100000;
            // Minimum Samsung Pay version per country; other countries have no minimum
            String[][] minimumVersions = {new String[]{"US", "2300"}, new String[]{"PR", "2300"}, new String[]{"KR", "2250"}, new String[]{"BR", "2400"}, new String[]{"ES", "2400"}, new String[]{"AU", "2400"}, new String[]{"SG", "2400"}, new String[]{"CN", "2800"}};
            // A country code that is not two characters long, including the empty value left by a
            // failed property read, throws IllegalArgumentException out of this method instead of
            // giving an error reason.
            if (country.length() != 2) {
                throw new IllegalArgumentException();
            }
            // Countries absent from the table pass. For a listed country the inner loop finds the
            // same row: a minimum at or below appVersion passes, otherwise the request fails with
            // -357. E.g. KR with appVersion 2200 is below 2250 and fails, while BR with 2400
            // passes.
            versionCheck:
            for (String[] listed : minimumVersions) {
                if (listed[0].equalsIgnoreCase(country)) {
                    for (String[] minimum : minimumVersions) {
                        if (minimum[0].equalsIgnoreCase(country)) {
                            if (Integer.parseInt(minimum[1]) <= appVersion) {
                                break versionCheck;
                            }
                            break;
                        }
                    }
                    Log.w("SPAYSDK:SpayValidity", "SamsungPay App is old version. SamsungPay App needs to be updated.");
                    Log.i("SPAYSDK:SpayValidity", "[FAIL] Minimum Spay app version check");
                    errorReason = -357;
                    break check;
                }
            }
            Log.i("SPAYSDK:SpayValidity", "[PASS] Minimum Spay app version check");
            try {
                // The SDK service class must exist in the package, otherwise -356.
                partnerInfo.context.getPackageManager().getServiceInfo(new ComponentName(partnerInfo.packageName, partnerInfo.serviceClassName), PackageManager.GET_SERVICES);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("SPAYSDK:SpayValidity", "can not find spay app or service");
                Log.i("SPAYSDK:SpayValidity", "[FAIL] Spay SDK service check");
                errorReason = -356;
                break check;
            } catch (NullPointerException e) {
                Log.i("SPAYSDK:SpayValidity", "[FAIL] Spay SDK service check");
                errorReason = -356;
                break check;
            }
            Log.i("SPAYSDK:SpayValidity", "[PASS] Spay SDK service check");
            boolean serviceTypeValid = false;
            try {
                // A missing key yields the empty default, which still has to equal some
                // ServiceType's toString. A null bundle throws NullPointerException, which is
                // caught and also ends in -11.
                String string = serviceConfig.bundle.getString("PartnerServiceType", "");
                Log.i("SPAYSDK:SpayValidity", "Partner defined Service Type : " + string);
                ServiceType[] values = ServiceType.values();
                for (ServiceType serviceType : values) {
                    if (string.equals(serviceType.toString())) {
                        serviceTypeValid = true;
                        break;
                    }
                }
                if (!serviceTypeValid) {
                    Log.e("SPAYSDK:SpayValidity", "Partner service type is not valid. Refer SpaySdk.ServiceType enum.");
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                Log.e("SPAYSDK:SpayValidity", "Fail to validate Partner service type.");
            }
            if (!serviceTypeValid) {
                Log.i("SPAYSDK:SpayValidity", "[FAIL] Defined Service Type check");
                errorReason = -11;
                break check;
            }
            Log.i("SPAYSDK:SpayValidity", "[PASS] Defined Service Type check");
            Log.i("SPAYSDK:SpayValidity", "[PASS] Minimum Android Platform version check");
            // Two level checks follow, both through SdkUtils.compareVersion and both failing with
            // -10: first the manifest level against "2.9", then the caller's level against the
            // manifest level.
            boolean definedLevelValid = false;
            try {
                definedLevelValid = SdkUtils.compareVersion(partnerInfo.sdkApiLevel, "2.9");
            } catch (NullPointerException e) {
                e.printStackTrace();
                Log.e("SPAYSDK:SpayValidity", "Fail to validate SDK API Level.");
            }
            if (!definedLevelValid) {
                Log.i("SPAYSDK:SpayValidity", "[FAIL] Defined SDK API Level check");
                errorReason = -10;
                break check;
            }
            Log.i("SPAYSDK:SpayValidity", "[PASS] Defined SDK API Level check");
            boolean usedLevelValid = false;
            try {
                usedLevelValid = SdkUtils.compareVersion(level, partnerInfo.sdkApiLevel);
            } catch (NullPointerException e) {
                e.printStackTrace();
                Log.e("SPAYSDK:SpayValidity", "Fail to validate SDK API Level.");
            }
            if (!usedLevelValid) {
                Log.i("SPAYSDK:SpayValidity", "[FAIL] Using SDK API Level check");
                errorReason = -10;
                break check;
            }
            Log.i("SPAYSDK:SpayValidity", "[PASS] Using SDK API Level check");
            // Every parameter must be supported at the current level. Strings and Bundles are
            // checked directly, and CompositeItems only through the item values of their
            // AmountBoxControls. Other objects are checked only when their simple class name is a
            // key in fieldTable; nulls and unlisted classes pass.
            Object[] params = paymentRequest.params;
            if (params != null) {
                params:
                for (Object obj : params) {
                    if (obj instanceof String || obj instanceof Bundle) {
                        if (!ApiLevelTable.getInstance().isNotDefined(obj)) {
                            continue;
                        }
                    } else if (obj instanceof CompositeItem) {
                        boolean notDefined = false;
                        controls:
                        for (BaseControl control : (ArrayList<BaseControl>) ((CompositeItem) obj).controls) {
                            if (control instanceof AmountBoxControl) {
                                Iterator it = ((AmountBoxControl) control).items.iterator();
                                while (it.hasNext()) {
                                    ControlItem controlItem = (ControlItem) it.next();
                                    if (ApiLevelTable.getInstance().isNotDefined(controlItem.value)) {
                                        notDefined = true;
                                        break controls;
                                    }
                                }
                            }
                        }
                        if (!notDefined) {
                            continue;
                        }
                    } else {
                        ApiLevelTable apiLevelTable = ApiLevelTable.getInstance();
                        if (obj == null) {
                            Log.e("SPAYSDK:ApiLevelTable", "containsNotDefinedField - param is NULL");
                            continue;
                        }
                        HashMap fieldTable = (HashMap) apiLevelTable.fieldTable;
                        if (!fieldTable.containsKey(obj.getClass().getSimpleName())) {
                            Log.e("SPAYSDK:ApiLevelTable", "Not checking support for " + String.valueOf(obj.getClass()));
                            continue;
                        }
                        Class<?> paramClass = obj.getClass();
                        ArrayList fieldNames = (ArrayList) fieldTable.get(paramClass.getSimpleName());
                        boolean notDefined = false;
                        try {
                            // Only String fields of the parameter are checked against the API level table
                            for (Object fieldName : fieldNames) {
                                Field declaredField = paramClass.getDeclaredField((String) fieldName);
                                declaredField.setAccessible(true);
                                if (declaredField.getType() == String.class && apiLevelTable.isNotDefined(declaredField.get(obj))) {
                                    notDefined = true;
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            // A reflection failure, such as a listed field the class lacks, ends
                            // the check for this parameter and moves on as if it passed.
                            e.printStackTrace();
                            continue params;
                        }
                        if (!notDefined) {
                            continue;
                        }
                    }
                    // Reached only when a parameter holds a value not defined at this API level.
                    Log.i("SPAYSDK:SpayValidity", "[FAIL] Using parameters Level check");
                    errorReason = -10;
                    break check;
                }
            }
            Log.i("SPAYSDK:SpayValidity", "[PASS] Using parameters Level check");
            errorReason = -999;
        }
        // The reason reaches the request in this bundle under "errorReason" with every failure
        // delivered below.
        Bundle bundle = new Bundle();
        bundle.putInt("errorReason", errorReason);
        int result;
        // Maps errorReason to the result sent with the delivery. 2 means all checks passed, -99 means
        // partner info is invalid, and 1 covers -357 and -356. Every other code, including unknown
        // ones, gives 0.
        switch (errorReason) {
            case -999:
                result = 2;
                break;
            case -358:
                result = -99;
                break;
            case -352:
            case -351:
            case -350:
                result = 0;
                break;
            case -361:
            case -360:
                result = 0;
                break;
            case -357:
            case -356:
                result = 1;
                break;
            case -11:
            case -10:
                result = -99;
                break;
            default:
                Log.e("SPAYSDK:SpayValidity", "sdk can not catch spay status. " + partnerInfo.checkValidity());
                result = 0;
                break;
        }
        // A connect-required request goes ahead only on result 2; any other request goes ahead
        // unless result is 0. E.g. errorReason -356 maps to 1, which blocks a connect-required
        // request with SPAY_VALIDITY_FAIL but lets a queued one through. Result -99 is reported as
        // PARTNER_INFO_INVALID before either test.
        boolean requestNotAllowed = true;
        boolean partnerInfoInvalid = result == -99;
        boolean connectNotAllowed = paymentRequest.connectRequired && 2 != result;
        if (paymentRequest.connectRequired || result != 0) {
            requestNotAllowed = false;
        }
        if (partnerInfoInvalid) {
            Log.w("SPAYSDK:StubBase", "postRequest - partnerInfoInvalid");
            paymentRequest.deliverResult(ResultCode.PARTNER_INFO_INVALID, result, bundle);
            return false;
        }
        if (connectNotAllowed || requestNotAllowed) {
            Log.w("SPAYSDK:StubBase", "postRequest - init error " + result + " -  reason: " + errorReason);
            paymentRequest.deliverResult(ResultCode.SPAY_VALIDITY_FAIL, result, bundle);
            return false;
        }
        // On success the request carries the manifest level. For web and mobile-web service types
        // it is raised to WEB_CHECKOUT_API_LEVEL when that is numerically higher, e.g. "2.9"
        // becomes "3.0"; an empty setting leaves it unchanged.
        paymentRequest.resolvedApiLevel = partnerInfo.sdkApiLevel;
        BaseBundle partnerBundle = paymentRequest.owner.config.bundle;
        String serviceType = partnerBundle.getString("PartnerServiceType");
        if (ServiceType.WEB_PAYMENT.toString().equals(serviceType) || ServiceType.MOBILEWEB_PAYMENT.toString().equals(serviceType)) {
            String webCheckoutLevel = partnerBundle.getString("WEB_CHECKOUT_API_LEVEL", "");
            if (!TextUtils.isEmpty(webCheckoutLevel) && Double.parseDouble(paymentRequest.resolvedApiLevel) < Double.parseDouble(webCheckoutLevel)) {
                paymentRequest.resolvedApiLevel = webCheckoutLevel;
            }
        }
        return true;
    }
}
