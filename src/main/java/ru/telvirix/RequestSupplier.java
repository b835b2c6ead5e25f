package ru.telvirix;

import android.os.IInterface;

import com.samsung.android.sdk.samsungpay.v2.ISPaySDKService;
import com.samsung.android.sdk.samsungpay.v2.PartnerRequest;

import java.lang.ref.WeakReference;

/** Runs a Samsung Pay call on SPaySDKV2Service: kind 0 the status, kind 1 the wallet info. */
public final class RequestSupplier implements PartnerRequest.RequestExecutor {
    public final ServiceBase service;
    public final int kind;

    public RequestSupplier(ServiceBase service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void execute(IInterface binder, PaymentRequest request) {
        ISPaySDKService spay = (ISPaySDKService) binder;
        if (kind == 0) {
            ApiLevelTable answer = new ApiLevelTable(service);
            answer.requestRef = new WeakReference<>(request);
            spay.getSamsungPayStatus(service.config.bundle, answer);
        } else {
            spay.getWalletInfo(service.config.bundle, request.keys, (ApiLevelTable) request.responseHandler);
        }
    }
}
