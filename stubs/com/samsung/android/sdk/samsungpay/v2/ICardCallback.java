package com.samsung.android.sdk.samsungpay.v2;

import android.os.Bundle;

/** Stand-in for the Samsung Pay service's card answers (an AIDL callback on a phone). */
public interface ICardCallback {
    void onSuccess(Bundle data);

    void onFail(int errorCode, Bundle data);

    void onProgress(int current, int total, Bundle data);
}
