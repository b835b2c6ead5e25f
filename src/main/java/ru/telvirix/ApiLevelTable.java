package ru.telvirix;

import android.os.Bundle;
import android.os.IInterface;

import com.samsung.android.sdk.samsungpay.v2.AppToAppConstants;
import com.samsung.android.sdk.samsungpay.v2.IAppToAppService;
import com.samsung.android.sdk.samsungpay.v2.ICardCallback;
import com.samsung.android.sdk.samsungpay.v2.IStatusCallback;
import com.samsung.android.sdk.samsungpay.v2.PartnerRequest;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * The Samsung Pay SDK's API-level table (getInstance), and the pieces of a request that it
 * checks its data against:
 * - (messenger, 6 or 7): the card service's answer to a request, sent on through the messenger;
 * - (messenger, data, answer, 4 or 5): runs addCard (data is the CardData) or getAllCards (data
 *   is the filter Bundle) on the app-to-app service, answered to the given answer object;
 * - (service): SPaySDKV2Service's answer (status, wallet info) to the request's listener.
 */
public final class ApiLevelTable implements PartnerRequest.RequestExecutor, ICardCallback, IStatusCallback {
    private static ApiLevelTable instance;
    public float apiLevel;
    /** A parameter class's simple name, to the names of its fields that came with newer levels. */
    public final HashMap fieldTable = new HashMap();
    /** A parameter value, to the API level it came with. */
    public final HashMap<Object, Float> valueLevels = new HashMap<>();

    public ServiceBase owner;
    public Object data;
    public ApiLevelTable answer;
    public int kind;
    public WeakReference<PaymentRequest> requestRef;

    private ApiLevelTable() {
    }

    public ApiLevelTable(AppToAppMessenger messenger, int kind) {
        this.owner = messenger;
        this.kind = kind;
    }

    public ApiLevelTable(AppToAppMessenger messenger, Object data, ApiLevelTable answer, int kind) {
        this.owner = messenger;
        this.data = data;
        this.answer = answer;
        this.kind = kind;
    }

    public ApiLevelTable(ServiceBase service) {
        this.owner = service;
    }

    public static synchronized ApiLevelTable getInstance() {
        if (instance == null) {
            instance = new ApiLevelTable();
        }
        return instance;
    }

    /** True when the value came with an API level above the one the app declares. */
    public boolean isNotDefined(Object value) {
        Float level = valueLevels.get(value);
        return level != null && level > apiLevel;
    }

    @Override
    public void execute(IInterface binder, PaymentRequest request) {
        IAppToAppService cards = (IAppToAppService) binder;
        if (kind == 4) {
            cards.addCard(owner.config.bundle, (CardData) data, answer);
        } else {
            cards.getAllCards(owner.config.bundle, (Bundle) data, answer);
        }
    }

    // The card service's answers.

    @Override
    public void onSuccess(Bundle data) {
        ((AppToAppMessenger) owner).sendMessage(requestRef, AppToAppConstants.MESSAGE_SUCCESS, 0, data);
    }

    /** Both services fail the same way; the owner tells which one answered. */
    @Override
    public void onFail(int errorCode, Bundle data) {
        if (owner instanceof AppToAppMessenger) {
            ((AppToAppMessenger) owner).sendMessage(requestRef, AppToAppConstants.MESSAGE_FAIL, errorCode, data);
        } else {
            answerStatus(false, errorCode, data);
        }
    }

    @Override
    public void onProgress(int current, int total, Bundle data) {
        ((AppToAppMessenger) owner).sendMessageWithArgs(requestRef, AppToAppConstants.MESSAGE_PROGRESS, current, total, data);
    }

    // SPaySDKV2Service's answers.

    @Override
    public void onSuccess(int status, Bundle data) {
        answerStatus(true, status, data);
    }

    private void answerStatus(boolean success, int code, Bundle data) {
        PaymentRequest request = requestRef == null ? null : requestRef.get();
        if (request == null) {
            return;
        }
        PaymentRequest.mainHandler.post(() -> {
            StatusCallback listener = (StatusCallback) request.listener;
            if (success) {
                listener.onSuccess(code, data);
            } else {
                listener.onFail(code, data);
            }
            owner.connector.signalConnected();
        });
    }
}
