package com.samsung.android.sdk.samsungpay.v2;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import ru.telvirix.PaymentRequest;
import ru.telvirix.ResultCode;

/**
 * Stand-in for the Samsung Pay SDK's request interfaces (the SDK is not served by any registry
 * here; its internals are the app's own ru.telvirix classes).
 */
public final class PartnerRequest {
    private PartnerRequest() {
    }

    /** Told when a request ends without reaching the service. */
    public interface ErrorCatcher {
        void onError(ResultCode resultCode, int result, Bundle bundle);
    }

    /** Runs a request against the bound service. */
    public interface RequestExecutor {
        void execute(IInterface service, PaymentRequest request) throws RemoteException, PackageManager.NameNotFoundException;
    }
}
