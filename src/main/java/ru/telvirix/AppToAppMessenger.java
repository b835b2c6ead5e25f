/*
 * Delivers payment-request events to a MessengerHandler as Android Messages whose obj is the
 * request's requestTag, so the receiver can tell requests apart. Both send methods read the
 * PaymentRequest through a weak reference, drop the event if it is gone, and attach the given
 * Bundle as message data. Both use the shared handler field, which must be assigned before either
 * is called.
 */
package ru.telvirix;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.samsung.android.sdk.samsungpay.v2.AppToAppConstants;

import java.lang.ref.WeakReference;

public final class AppToAppMessenger extends ApiLevels implements AppToAppConstants
{
    /**
     * Read on every send and dereferenced without a check, so it must be non-null by then.
     */
    public MessengerHandler handler;

    public AppToAppMessenger(final Context context, final ServiceConfig serviceConfig) {
        super(context, serviceConfig);
    }

    /**
     * Does nothing when the reference is null or its PaymentRequest was collected. arg1 is copied
     * only when what is MESSAGE_FAIL.
     */
    public final void sendMessage(final WeakReference weakReference, final int what, final int arg1, final Bundle bundle) {
        if (weakReference == null) {
            return;
        }
        final PaymentRequest paymentRequest = (PaymentRequest)weakReference.get();
        if (paymentRequest == null) {
            return;
        }
        // Copied to a local so the message is obtained for and sent to the same handler even if
        // the field is reassigned in between.
        final MessengerHandler handler = this.handler;
        final Message obtain = Message.obtain(handler);
        obtain.obj = paymentRequest.requestTag;
        obtain.what = what;
        if (what == MESSAGE_FAIL) {
            obtain.arg1 = arg1;
        }
        obtain.setData(bundle);
        handler.sendMessage(obtain);
    }

    /**
     * Same checks as sendMessage, but arg1 is always set and arg2 only when what is MESSAGE_PROGRESS.
     */
    public final void sendMessageWithArgs(final WeakReference weakReference, final int what, final int arg1, final int arg2, final Bundle bundle) {
        if (weakReference == null) {
            return;
        }
        final PaymentRequest paymentRequest = (PaymentRequest)weakReference.get();
        if (paymentRequest == null) {
            return;
        }
        final MessengerHandler handler = this.handler;
        final Message obtain = Message.obtain(handler);
        obtain.obj = paymentRequest.requestTag;
        obtain.what = what;
        obtain.arg1 = arg1;
        obtain.setData(bundle);
        if (what == MESSAGE_PROGRESS) {
            obtain.arg2 = arg2;
        }
        handler.sendMessage(obtain);
    }

}
