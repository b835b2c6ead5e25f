package com.valritix.spay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.telvirix.AddCardCallback;
import ru.telvirix.ApiLevel;
import ru.telvirix.ApiLevelTable;
import ru.telvirix.ApiLevels;
import ru.telvirix.AppToAppMessenger;
import ru.telvirix.CallbackHolder;
import ru.telvirix.CardData;
import ru.telvirix.CardListCallback;
import ru.telvirix.FailureCallback;
import ru.telvirix.PaymentRequest;
import ru.telvirix.PlatformHelper;
import ru.telvirix.RequestSupplier;
import ru.telvirix.SamsungPayService;
import ru.telvirix.ServiceAction;
import ru.telvirix.ServiceBase;
import ru.telvirix.StatusCallback;
import ru.telvirix.TaskResultListener;

/**
 * Cordova bridge to the payment wrappers. Each action builds a PaymentRequest and submits it
 * through its owner's connector at a minimum ApiLevel. An unknown action returns false.
 */
public class Main extends CordovaPlugin {

    /**
     * Copies every bundle entry into JSON. For the keys "errorReason" and "status" it also adds a
     * readable name from PlatformHelper.codeNames when one exists.
     */
    public static JSONObject bundleToJson(Bundle rawContent) {
        JSONObject json = new JSONObject();
        Iterator<String> iterator = rawContent.keySet().iterator();
        Object value;
        while (iterator.hasNext()) {
            try {
                String key = iterator.next();
                value = rawContent.get(key);
                json.put(key, value);
                //  errorReasonMessage
                PlatformHelper platformHelper = PlatformHelper.getInstance();
                // Bundle.getInt returns 0 when the key is absent, so the lookup still runs for
                // bundles without these keys. Both lookups repeat for every key.
                int errorCode = rawContent.getInt("errorReason");
                String errorReason = platformHelper.codeNames.get(errorCode, null);
                //  statusName
                platformHelper = PlatformHelper.getInstance();
                int statusCode = rawContent.getInt("status");
                String statusName = platformHelper.codeNames.get(statusCode, null);
                // A name is added only while handling its own key, and only when the lookup gives
                // a non-empty string.
                if (key.equalsIgnoreCase("errorReason") && !TextUtils.isEmpty(errorReason)) {
                    json.put("errorReasonMessage", errorReason);
                }
                if (key.equalsIgnoreCase("status") && !TextUtils.isEmpty(statusName)) {
                    json.put("statusName", statusName);
                }
            } catch (JSONException e) {
                // A failed put is logged and the loop goes on with the next key, so one bad value
                // doesn't drop the rest.
                Log.e("Main", "JSONException:" + e);
            }
        }
        return json;
    }

    @Override
    public final boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        Activity activity;
        Context context;
        if (action.equals("getSamsungPayStatus")) {
            activity = this.cordova.getActivity();
            context = activity.getApplicationContext();
            FailureCallback wrappedService = FailureCallback.getInstance(context);
            SamsungPayService service = (SamsungPayService) wrappedService.service;
            StatusCallback onStatusCallback = new StatusCallback(this, callbackContext, 0);
            PaymentRequest paymentRequest = new PaymentRequest();
            // apiName starts as "unknown" and is overwritten with the action name below. The same
            // StatusCallback receives both the listener events and the wrapped result callback.
            paymentRequest.expectsResponse = true;
            paymentRequest.apiName = "unknown";
            paymentRequest.listener = onStatusCallback;
            paymentRequest.owner = service;
            paymentRequest.apiName = "getSamsungPayStatus";
            paymentRequest.action = new RequestSupplier(service, 0);
            paymentRequest.resultCallback = new FailureCallback(onStatusCallback, 10);
            // getSamsungPayStatus is submitted at ApiLevels.defaultLevel.
            service.connector.submitRequest(paymentRequest, ApiLevels.defaultLevel);
            return true;
        }
        if (action.equals("getAllCards")) {
            activity = this.cordova.getActivity();
            context = activity.getApplicationContext();
            CallbackHolder callbackHolder = CallbackHolder.getInstance(context);
            AppToAppMessenger appToAppMessenger = (AppToAppMessenger) callbackHolder.target;
            CardListCallback onCardListCallback = new CardListCallback(this, callbackContext);
            Bundle request = new Bundle();
            ApiLevelTable wrapper = new ApiLevelTable(appToAppMessenger, 7);
            PaymentRequest paymentRequest = new PaymentRequest();
            paymentRequest.expectsResponse = true;
            paymentRequest.apiName = "unknown";
            paymentRequest.listener = onCardListCallback;
            paymentRequest.owner = appToAppMessenger;
            paymentRequest.apiName = "getAllCards";
            paymentRequest.action = new ApiLevelTable(appToAppMessenger, request, wrapper, 5);
            paymentRequest.resultCallback = new TaskResultListener(onCardListCallback, 2);
            // The request reference is weak, so it does not keep the PaymentRequest alive on its
            // own.
            wrapper.requestRef = new WeakReference<>(paymentRequest);
            // getAllCards is submitted at LEVEL_1_1, not at ApiLevels.defaultLevel.
            appToAppMessenger.connector.submitRequest(paymentRequest, ApiLevel.LEVEL_1_1);
            return true;
        }
        if (action.equals("activateSamsungPay")) {
            activity = this.cordova.getActivity();
            context = activity.getApplicationContext();
            FailureCallback wrappedService = FailureCallback.getInstance(context);
            ServiceBase service = (SamsungPayService) wrappedService.service;
            ApiLevel level = ApiLevel.LEVEL_1_1;
            PaymentRequest paymentRequest = new PaymentRequest();
            paymentRequest.expectsResponse = true;
            paymentRequest.apiName = "unknown";
            paymentRequest.listener = null;
            paymentRequest.owner = service;
            paymentRequest.apiName = "activateSamsungPay";
            // These fire-and-forget actions send no response and set no listener. callbackContext
            // is not passed on, so nothing is reported back to JavaScript.
            paymentRequest.expectsResponse = false;
            paymentRequest.action = new CallbackHolder(service);
            service.connector.submitRequest(paymentRequest, level);
            return true;
        }
        if (action.equals("goToUpdatePage")) {
            activity = this.cordova.getActivity();
            context = activity.getApplicationContext();
            FailureCallback wrappedService = FailureCallback.getInstance(context);
            ServiceBase service = (SamsungPayService) wrappedService.service;
            // goToUpdatePage requires LEVEL_1_2, while activateSamsungPay needs only LEVEL_1_1.
            ApiLevel level = ApiLevel.LEVEL_1_2;
            PaymentRequest paymentRequest = new PaymentRequest();
            paymentRequest.expectsResponse = true;
            paymentRequest.apiName = "unknown";
            paymentRequest.listener = null;
            paymentRequest.owner = service;
            paymentRequest.apiName = "goToUpdatePage";
            paymentRequest.expectsResponse = false;
            paymentRequest.action = new ServiceAction(service, 8);
            service.connector.submitRequest(paymentRequest, level);
            return true;
        }
        if (action.equals("getWalletInfo")) {
            activity = this.cordova.getActivity();
            context = activity.getApplicationContext();
            FailureCallback wrappedService = FailureCallback.getInstance(context);
            SamsungPayService service = (SamsungPayService) wrappedService.service;
            ArrayList walletData = new ArrayList();
            // The three wallet fields requested, carried in paymentRequest.keys.
            walletData.add("walletDMId");
            walletData.add("deviceId");
            walletData.add("walletUserId");
            StatusCallback onStatusCallback = new StatusCallback(this, callbackContext, 1);
            ApiLevel level = ApiLevel.LEVEL_1_2;
            ApiLevelTable responseHandler = new ApiLevelTable(service);
            PaymentRequest paymentRequest = new PaymentRequest();
            paymentRequest.expectsResponse = true;
            paymentRequest.apiName = "unknown";
            paymentRequest.listener = onStatusCallback;
            paymentRequest.owner = service;
            paymentRequest.apiName = "getWalletInfo";
            paymentRequest.keys = walletData;
            paymentRequest.responseHandler = responseHandler;
            paymentRequest.action = new RequestSupplier(service, 1);
            paymentRequest.resultCallback = new FailureCallback(onStatusCallback, 11);
            // The response handler gets its weak request reference before submit, since the
            // answer may come before submit returns.
            responseHandler.requestRef = new WeakReference<>(paymentRequest);
            service.connector.submitRequest(paymentRequest, level);
            return true;
        }
        if (action.equals("addCard")) {
            // args are [card data, issuer, provision payload]. The payload is carried in the
            // CardData extras under "provisionPayload".
            String rawCardData = args.getString(0);
            String rawCardIssuer = args.getString(1);
            String provisionPayload = args.getString(2);
            activity = this.cordova.getActivity();
            context = activity.getApplicationContext();
            CallbackHolder callbackHolder = CallbackHolder.getInstance(context);
            AppToAppMessenger appToAppMessenger = (AppToAppMessenger) callbackHolder.target;
            Bundle rawExtraData = new Bundle();
            rawExtraData.putString("provisionPayload", provisionPayload);
            Object[] extraParams = new Object[1];
            CardData cardData = new CardData();
            cardData.data = rawCardData;
            cardData.issuer = rawCardIssuer;
            cardData.extras = rawExtraData;
            // The same CardData instance is both params[0] and the input to the action built
            // below.
            extraParams[0] = cardData;
            AddCardCallback onAddCardCallback = new AddCardCallback(this, callbackContext);
            ApiLevelTable request = new ApiLevelTable(appToAppMessenger, 6);
            PaymentRequest paymentRequest = new PaymentRequest();
            paymentRequest.expectsResponse = true;
            paymentRequest.apiName = "unknown";
            paymentRequest.listener = onAddCardCallback;
            paymentRequest.owner = appToAppMessenger;
            paymentRequest.apiName = "addCard";
            paymentRequest.params = extraParams;
            paymentRequest.action = new ApiLevelTable(appToAppMessenger, cardData, request, 4);
            paymentRequest.resultCallback = new CallbackHolder(onAddCardCallback);
            request.requestRef = new WeakReference<>(paymentRequest);
            // addCard is submitted at LEVEL_1_2.
            appToAppMessenger.connector.submitRequest(paymentRequest, ApiLevel.LEVEL_1_2);
            return true;
        }
        return false;
    }
}
