package ru.telvirix;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.text.Text;

import io.card.cordova.sdk.CardIOActivity;

/** The card screen's recognition result: the first card number found ends the screen. */
public final class CardScanListener implements OnSuccessListener<Text>, OnFailureListener {
    public final CardIOActivity activity;

    public CardScanListener(CardIOActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Text text) {
        String cardNumber = CardIOActivity.extractCardNumber(text);
        // Only the first card number found finishes the activity; resultSent is set before finish,
        // so later results are ignored.
        if (cardNumber != null && !activity.resultSent) {
            activity.resultSent = Boolean.TRUE;
            Intent intent = new Intent();
            intent.putExtra("EXTRA_SCAN_RESULT", cardNumber);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        Log.e("CardIOActivity", "Text recognition failed", e);
    }
}
