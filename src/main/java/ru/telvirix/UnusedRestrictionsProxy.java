/*
 * Client-side binder proxy for the unused-app-restrictions backport service: it writes the
 * interface token and the callback binder into a parcel and sends transaction 1.
 */
package ru.telvirix;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportService;

public final class UnusedRestrictionsProxy implements IUnusedAppRestrictionsBackportService {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void d(UnusedAppRestrictionsCallbackStub callbackBinder) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(IUnusedAppRestrictionsBackportService.d);
            data.writeStrongInterface(callbackBinder);
            // Flag 1 is FLAG_ONEWAY, so transact returns without waiting and no reply parcel is
            // passed.
            this.remote.transact(1, data, null, 1);
        } finally {
            // Recycled in finally so that the pooled parcel goes back even when transact throws
            // RemoteException.
            data.recycle();
        }
    }
}
