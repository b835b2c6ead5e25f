package ru.telvirix;

import android.os.IBinder;
import android.os.IInterface;

import com.samsung.android.sdk.samsungpay.v2.IAppToAppService;
import com.samsung.android.sdk.samsungpay.v2.StubBase;

/** Turns the bound AppToAppService binder into its interface. */
public final class Uninitialized implements StubBase.StubCaster {
    public static final Uninitialized instance = new Uninitialized();

    @Override
    public IInterface asInterface(IBinder binder) {
        return binder.queryLocalInterface(IAppToAppService.DESCRIPTOR);
    }
}
