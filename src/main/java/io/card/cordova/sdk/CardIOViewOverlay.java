package io.card.cordova.sdk;

import android.content.Context;
import android.util.AttributeSet;

import com.renvovia.plugins.barcodescanner.ViewOverlay;

/** The card screen's overlay: the QR screen's frame and corners, set from the same extras. */
public class CardIOViewOverlay extends ViewOverlay {
    public CardIOViewOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
