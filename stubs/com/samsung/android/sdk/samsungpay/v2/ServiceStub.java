package com.samsung.android.sdk.samsungpay.v2;

/** Stand-in for the Samsung Pay SDK's marker of a service stub. */
public interface ServiceStub {
}
