package com.samsung.android.sdk.samsungpay.v2;

import android.os.IBinder;
import android.os.IInterface;

/** Stand-in for the Samsung Pay SDK's stub base: turns a bound binder into its interface. */
public final class StubBase {
    private StubBase() {
    }

    public interface StubCaster {
        IInterface asInterface(IBinder binder);
    }
}
