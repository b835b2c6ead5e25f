package com.samsung.android.sdk.samsungpay.v2;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

/** Stand-in for the interface of Samsung Pay's SPaySDKV2Service (AIDL on a phone). */
public interface ISPaySDKService extends IInterface {
    String DESCRIPTOR = "com.samsung.android.spay.sdk.v2.service.SPaySDKV2Service";

    void getSamsungPayStatus(Bundle partner, IStatusCallback callback);

    void getWalletInfo(Bundle partner, List<String> keys, IStatusCallback callback);
}
