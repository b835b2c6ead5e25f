/*
 * The Builder gathers the card and its details, and build() copies them into the final fields that
 * pushTokenize puts into its intent.
 */
package com.google.android.gms.tapandpay.issuer;

/** Stand-in for TapAndPay's push-tokenize request: the card to add to the wallet. */
public final class PushTokenizeRequest {
    public final byte[] opaquePaymentCard;
    public final int network;
    public final int tokenServiceProvider;
    public final String displayName;
    public final String lastDigits;

    PushTokenizeRequest(Builder builder) {
        opaquePaymentCard = builder.opaquePaymentCard;
        network = builder.network;
        tokenServiceProvider = builder.tokenServiceProvider;
        displayName = builder.displayName;
        lastDigits = builder.lastDigits;
    }

    public static final class Builder {
        byte[] opaquePaymentCard;
        int network;
        int tokenServiceProvider;
        String displayName;
        String lastDigits;

        public Builder setOpaquePaymentCard(byte[] card) {
            opaquePaymentCard = card;
            return this;
        }

        public Builder setNetwork(int network) {
            this.network = network;
            return this;
        }

        public Builder setTokenServiceProvider(int tokenServiceProvider) {
            this.tokenServiceProvider = tokenServiceProvider;
            return this;
        }

        public Builder setDisplayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public Builder setLastDigits(String lastDigits) {
            this.lastDigits = lastDigits;
            return this;
        }

        public PushTokenizeRequest build() {
            return new PushTokenizeRequest(this);
        }
    }
}
