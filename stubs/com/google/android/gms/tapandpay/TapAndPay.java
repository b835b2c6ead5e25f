package com.google.android.gms.tapandpay;

/**
 * Stand-in for Google's TapAndPay API (play-services-tapandpay, not served by any registry
 * here): the listener and the codes that TapAndPayClient uses.
 */
public interface TapAndPay {
    int TAP_AND_PAY_NO_ACTIVE_WALLET = 15002;
    int TAP_AND_PAY_TOKEN_NOT_FOUND = 15003;
    int TOKEN_STATE_ACTIVE = 5;

    /** Told when the wallet's data changes. */
    interface DataChangedListener {
        void onDataChanged();
    }
}
