package com.google.android.gms.tapandpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

/**
 * Stand-in for Google Pay's own screens behind createWallet and pushTokenize: it does what the
 * user would confirm there and finishes with the result: a wallet, made once, or a new active
 * token for the card (in a wallet made then if there is none). A push-tokenize without a card is
 * cancelled.
 */
public class TapAndPayActivity extends Activity {
    static Intent intent(Context context, String operation) {
        return new Intent(context, TapAndPayActivity.class).putExtra("operation", operation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        synchronized (TapAndPayClient.tokenStates) {
            if ("createWallet".equals(request.getStringExtra("operation"))) {
                if (TapAndPayClient.walletId == null) {
                    TapAndPayClient.walletId = "wallet-" + UUID.randomUUID();
                }
                setResult(RESULT_OK);
            } else {
                byte[] card = request.getByteArrayExtra("card");
                if (card == null || card.length == 0) {
                    setResult(RESULT_CANCELED);
                } else {
                    if (TapAndPayClient.walletId == null) {
                        TapAndPayClient.walletId = "wallet-" + UUID.randomUUID();
                    }
                    String tokenId = "token-" + UUID.randomUUID();
                    TapAndPayClient.tokenStates.put(tokenId, TapAndPay.TOKEN_STATE_ACTIVE);
                    TapAndPayClient.tokenProviders.put(tokenId, request.getIntExtra("tsp", 0));
                    setResult(RESULT_OK, new Intent().putExtra("extra_issuer_token_id", tokenId));
                }
            }
        }
        finish();
        TapAndPayClient.dataChanged();
    }
}
