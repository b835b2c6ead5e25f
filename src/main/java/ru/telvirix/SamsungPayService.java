package ru.telvirix;

import android.content.Context;

import com.samsung.android.sdk.samsungpay.v2.ISPaySDKService;

/** Samsung Pay itself: its status, wallet and update page, through SPaySDKV2Service. */
public final class SamsungPayService extends ServiceBase {
    public static final String TAG = "SPAYSDK:SamsungPay";

    public SamsungPayService(Context context, ServiceConfig config) {
        super(context, config);
        connector = new SpayServiceStub(context, ISPaySDKService.DESCRIPTOR,
                binder -> binder.queryLocalInterface(ISPaySDKService.DESCRIPTOR));
    }
}
