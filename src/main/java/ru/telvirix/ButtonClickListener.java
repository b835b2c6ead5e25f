/*
 * Routes the card screen's three buttons by the kind fixed at construction.
 */
package ru.telvirix;

import android.content.Intent;
import android.view.View;

import io.card.cordova.sdk.CardIOActivity;

/** The card screen's buttons: 0 picks an image from the gallery, 1 toggles the flash, 2 goes back. */
public final class ButtonClickListener implements View.OnClickListener {
    public final CardIOActivity activity;
    public final int kind;

    public ButtonClickListener(CardIOActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // Request code 2 tags this gallery pick when its result comes back to the
                // activity.
                activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 2);
                return;
            case 1:
                // Flips the flash from the activity's current flashOn state.
                activity.setFlash(!activity.flashOn);
                return;
            // Kind 2, or any unexpected kind, closes the screen.
            default:
                activity.finish();
        }
    }
}
