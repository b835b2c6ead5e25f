package com.samsung.android.sdk.samsungpay.v2;

/** Stand-in for the Samsung Pay SDK's parked request: a() fails it, b() sends it once bound. */
public interface StubConnector {
    void a();

    void b();
}
