package ru.telvirix;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IInterface;

import com.samsung.android.sdk.samsungpay.v2.PartnerRequest;

/** A Samsung Pay call that answers nothing: kind 8 opens Samsung Pay's page in the store to update it. */
public final class ServiceAction implements PartnerRequest.RequestExecutor {
    public final ServiceBase service;
    public final int kind;

    public ServiceAction(ServiceBase service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void execute(IInterface binder, PaymentRequest request) {
        Context context = service.contextRef.get();
        if (kind == 8 && context != null) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("samsungapps://ProductDetail/" + service.packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        service.connector.signalConnected();
    }
}
