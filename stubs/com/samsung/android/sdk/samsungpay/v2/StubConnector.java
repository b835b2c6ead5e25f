package com.samsung.android.sdk.samsungpay.v2;

/** Stand-in for the Samsung Pay SDK's parked request: fail() fails it, send() sends it once bound. */
public interface StubConnector {
    void fail();

    void send();
}
