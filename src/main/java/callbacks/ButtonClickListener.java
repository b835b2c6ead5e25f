/*
 * Handles a click on one of the QR scanner activity's buttons. The kind fixed at construction
 * picks the action, and each action works on the activity given.
 */
package callbacks;

import android.content.Intent;
import android.view.View;

import com.renvovia.plugins.barcodescanner.QRScannerActivity;

/** The QR screen's buttons: 0 picks an image from the gallery, 1 toggles the flash, 2 goes back. */
public final class ButtonClickListener implements View.OnClickListener {
    public final QRScannerActivity activity;
    public final int kind;

    public ButtonClickListener(QRScannerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // The picked image comes back to the activity's onActivityResult under request
                // code 2.
                activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 2);
                return;
            case 1:
                // Passes the opposite of the current flashOn, so the toggle works only while the
                // activity keeps flashOn current.
                activity.setFlash(!activity.flashOn);
                return;
            // Any kind other than 0 or 1 closes the screen, not just 2.
            default:
                activity.finish();
        }
    }
}
