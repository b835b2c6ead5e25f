package com.samsung.android.sdk.samsungpay.v2;

import android.os.Bundle;

/** Stand-in for the Samsung Pay service's status answer (an AIDL callback on a phone). */
public interface IStatusCallback {
    void onSuccess(int status, Bundle data);

    void onFail(int errorCode, Bundle data);
}
