package com.valritix.gpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tapandpay.TapAndPayClient;
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

import ru.telvirix.CallbackHolder;
import ru.telvirix.DataChangedCallback;
import ru.telvirix.FailureCallback;
import ru.telvirix.TaskResultListener;

/**
 * Cordova bridge to TapAndPayClient. Each known action returns true. An unknown name returns
 * false, which Cordova reports as an invalid action.
 */
public class Main extends CordovaPlugin {

    public CallbackContext callbackContext;

    @Override
    public final boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        Activity activity;
        Context context;
        TapAndPayClient tapAndPayClient;
        int tokenServiceProvider = 0;
        int requestCode = 0;

        int network = 0;
        String tokenReferenceId = null;
        String displayName = null;
        String lastDigits = null;
        String opaquePaymentCard = null;

        if (action.equals("registerDataChangedListener")) {
            activity = this.cordova.getActivity();
            context = activity.getApplicationContext();
            tapAndPayClient = TapAndPayClient.getClient(context);
            tapAndPayClient.registerDataChangedListener(
                    new DataChangedCallback(callbackContext));
            return true;
        }
        if (action.equals("createWallet")) {
            requestCode = args.getInt(0);
            activity = this.cordova.getActivity();
            context = activity.getApplicationContext();
            tapAndPayClient = TapAndPayClient.getClient(context);

            // The result arrives later in onActivityResult, so the callback is held in a field. A
            // second call before then replaces it.
            this.cordova.setActivityResultCallback(this);
            this.callbackContext = callbackContext;
            tapAndPayClient.createWallet(activity, requestCode);
            return true;
        }
        if (action.equals("getActiveWalletId")) {
            activity = this.cordova.getActivity();
            context = activity.getApplicationContext();
            tapAndPayClient = TapAndPayClient.getClient(context);
            tapAndPayClient.getActiveWalletId().addOnCompleteListener(
                    new CallbackHolder(callbackContext));
            return true;
        }
        if (action.equals("getStableHardwareId")) {
            activity = this.cordova.getActivity();
            context = activity.getApplicationContext();
            tapAndPayClient = TapAndPayClient.getClient(context);
            tapAndPayClient.getStableHardwareId().addOnCompleteListener(
                    new TaskResultListener(callbackContext, 7));
            return true;
        }
        if (action.equals("getTokenStatus")) {
            // args are [tokenServiceProvider, tokenReferenceId]. A missing index throws
            // JSONException.
            tokenServiceProvider = args.getInt(0);
            tokenReferenceId = args.getString(1);
            activity = this.cordova.getActivity();
            context = activity.getApplicationContext();
            tapAndPayClient = TapAndPayClient.getClient(context);
            tapAndPayClient.getTokenStatus(tokenServiceProvider, tokenReferenceId).addOnCompleteListener(
                    new FailureCallback(callbackContext, 7));
            return true;
        }
        if (action.equals("pushTokenize")) {
            // args order: requestCode, network, tokenServiceProvider, displayName, lastDigits,
            // opaquePaymentCard.
            requestCode = args.getInt(0);
            network = args.getInt(1);
            tokenServiceProvider = args.getInt(2);
            displayName = args.getString(3);
            lastDigits = args.getString(4);
            opaquePaymentCard = args.getString(5);
            activity = this.cordova.getActivity();
            context = activity.getApplicationContext();
            // Sends the activity result for this request to onActivityResult below.
            this.cordova.setActivityResultCallback(this);
            tapAndPayClient = TapAndPayClient.getClient(context);
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            byte[] bytes = opaquePaymentCard.getBytes();
            PushTokenizeRequest pushTokenizeRequest = new PushTokenizeRequest.Builder()
                    .setOpaquePaymentCard(bytes)
                    .setNetwork(network)
                    .setTokenServiceProvider(tokenServiceProvider)
                    .setDisplayName(displayName)
                    .setLastDigits(lastDigits)
                    .build();
            this.callbackContext = callbackContext;
            tapAndPayClient.pushTokenize(activity, pushTokenizeRequest, requestCode);
            return true;
        }
        return false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On RESULT_OK, the issuer token id is read from the result intent, if any (createWallet
        // gives none). Any other result code is sent as the error value, e.g. 0 for
        // RESULT_CANCELED.
        if (resultCode == Activity.RESULT_OK) {
            String tokenId = data == null ? null : data
                    .getStringExtra("extra_issuer_token_id");

            this.callbackContext.success(tokenId);
        }
        else this.callbackContext.error(resultCode);
    }
}
