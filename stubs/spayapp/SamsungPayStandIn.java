package spayapp;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.samsung.android.sdk.samsungpay.v2.IAppToAppService;
import com.samsung.android.sdk.samsungpay.v2.ICardCallback;
import com.samsung.android.sdk.samsungpay.v2.ISPaySDKService;
import com.samsung.android.sdk.samsungpay.v2.IStatusCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import ru.telvirix.CardData;

/**
 * Stand-in for the Samsung Pay app on a phone, which is not to be had here. A run that sets up a
 * Samsung phone binds the app's two SDK services to the binders below: Samsung Pay is ready,
 * has a wallet, and keeps the cards added to it in memory. An added card needs its data and a
 * provisioning payload; without them addCard fails with ERROR_INVALID_CARD.
 */
public final class SamsungPayStandIn {
    public static final int SPAY_READY = 2;
    public static final int ERROR_INVALID_CARD = -5;

    final Map<String, String> wallet = new HashMap<>();
    final ArrayList<Bundle> cards = new ArrayList<>();

    public SamsungPayStandIn() {
        wallet.put("walletDMId", "dm-" + UUID.randomUUID());
        wallet.put("deviceId", "device-" + UUID.randomUUID());
        wallet.put("walletUserId", "user-" + UUID.randomUUID());
    }

    /** SPaySDKV2Service: the status and the wallet. */
    public IBinder sdkService() {
        return new SdkService();
    }

    /** AppToAppService: the cards. */
    public IBinder appToAppService() {
        return new AppToAppService();
    }

    final class SdkService extends Binder implements ISPaySDKService {
        SdkService() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public void getSamsungPayStatus(Bundle partner, IStatusCallback callback) {
            callback.onSuccess(SPAY_READY, new Bundle());
        }

        @Override
        public void getWalletInfo(Bundle partner, List<String> keys, IStatusCallback callback) {
            Bundle info = new Bundle();
            for (String key : keys) {
                info.putString(key, wallet.get(key));
            }
            callback.onSuccess(0, info);
        }
    }

    final class AppToAppService extends Binder implements IAppToAppService {
        AppToAppService() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public void getAllCards(Bundle partner, Bundle filter, ICardCallback callback) {
            Bundle answer = new Bundle();
            synchronized (cards) {
                answer.putParcelableArrayList("cards", new ArrayList<>(cards));
            }
            callback.onSuccess(answer);
        }

        @Override
        public void addCard(Bundle partner, CardData card, ICardCallback callback) {
            String payload = card.extras == null ? null : card.extras.getString("provisionPayload");
            if (card.data == null || card.data.isEmpty() || payload == null || payload.isEmpty()) {
                Bundle reason = new Bundle();
                reason.putInt("errorReason", ERROR_INVALID_CARD);
                callback.onFail(ERROR_INVALID_CARD, reason);
                return;
            }
            callback.onProgress(1, 1, new Bundle());
            Bundle added = new Bundle();
            added.putString("cardId", "card-" + UUID.randomUUID());
            added.putString("cardStatus", "ACTIVE");
            added.putString("issuer", card.issuer);
            synchronized (cards) {
                cards.add(added);
            }
            callback.onSuccess(added);
        }
    }
}
