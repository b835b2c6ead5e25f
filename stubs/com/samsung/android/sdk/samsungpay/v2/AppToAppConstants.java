package com.samsung.android.sdk.samsungpay.v2;

/** Stand-in for the Samsung Pay SDK's app-to-app constants: the answers' message kinds. */
public interface AppToAppConstants {
    int MESSAGE_SUCCESS = 0;
    int MESSAGE_FAIL = 1;
    int MESSAGE_PROGRESS = 2;
}
