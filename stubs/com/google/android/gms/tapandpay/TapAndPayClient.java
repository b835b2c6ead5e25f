/*
 * Keeps the simulated wallet in static fields that TapAndPayActivity fills and then announces
 * through dataChanged, so the wallet and its tokens vanish when the process ends. Wallet and token
 * reads lock on tokenStates, as the activity does.
 */
package com.google.android.gms.tapandpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Google Pay's TapAndPayClient (play-services-tapandpay is not served here). It
 * keeps the phone's wallet in memory: no wallet until createWallet, then one wallet id, and
 * the tokens that pushTokenize adds (each active). The two calls that need the user go through
 * TapAndPayActivity, the stand-in for Google Pay's screen, whose result reaches the caller's
 * onActivityResult.
 */
public final class TapAndPayClient {
    static String walletId;
    /**
     * Unlike Google Pay's stable hardware id, this one is a new random value each time the process
     * starts.
     */
    static final String hardwareId = UUID.randomUUID().toString();
    static final Map<String, Integer> tokenStates = new HashMap<>();
    static final Map<String, Integer> tokenProviders = new HashMap<>();
    static final List<TapAndPay.DataChangedListener> listeners = new ArrayList<>();

    private TapAndPayClient() {
    }

    public static TapAndPayClient getClient(Context context) {
        return new TapAndPayClient();
    }

    public void registerDataChangedListener(TapAndPay.DataChangedListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    static void dataChanged() {
        List<TapAndPay.DataChangedListener> told;
        synchronized (listeners) {
            told = new ArrayList<>(listeners);
        }
        for (TapAndPay.DataChangedListener listener : told) {
            listener.onDataChanged();
        }
    }

    public void createWallet(Activity activity, int requestCode) {
        activity.startActivityForResult(TapAndPayActivity.intent(activity, "createWallet"), requestCode);
    }

    public void pushTokenize(Activity activity, PushTokenizeRequest request, int requestCode) {
        Intent intent = TapAndPayActivity.intent(activity, "pushTokenize")
                .putExtra("card", request.opaquePaymentCard)
                .putExtra("network", request.network)
                .putExtra("tsp", request.tokenServiceProvider)
                .putExtra("displayName", request.displayName)
                .putExtra("lastDigits", request.lastDigits);
        activity.startActivityForResult(intent, requestCode);
    }

    public Task<String> getActiveWalletId() {
        synchronized (tokenStates) {
            return walletId == null ? failure(TapAndPay.TAP_AND_PAY_NO_ACTIVE_WALLET) : Tasks.forResult(walletId);
        }
    }

    public Task<String> getStableHardwareId() {
        return Tasks.forResult(hardwareId);
    }

    public Task<Integer> getTokenStatus(int tokenServiceProvider, String issuerTokenId) {
        synchronized (tokenStates) {
            Integer state = tokenStates.get(issuerTokenId);
            if (state == null || tokenProviders.get(issuerTokenId) != tokenServiceProvider) {
                return failure(TapAndPay.TAP_AND_PAY_TOKEN_NOT_FOUND);
            }
            return Tasks.forResult(state);
        }
    }

    private static <T> Task<T> failure(int statusCode) {
        return Tasks.forException(new ApiException(new Status(statusCode)));
    }
}
