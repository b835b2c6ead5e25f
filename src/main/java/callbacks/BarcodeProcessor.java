package callbacks;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.renvovia.plugins.barcodescanner.QRScannerActivity;

/**
 * The live scan's result: the first code the camera sees ends the screen with RESULT_OK and
 * "SCAN_RESULT"; resultSent keeps later frames from answering again.
 */
public final class BarcodeProcessor implements Detector.Processor<Barcode> {
    public final QRScannerActivity activity;

    public BarcodeProcessor(QRScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void receiveDetections(Detector.Detections<Barcode> detections) {
        SparseArray<Barcode> codes = detections.getDetectedItems();
        if (codes.size() == 0 || activity.resultSent) {
            return;
        }
        activity.resultSent = true;
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", codes.valueAt(0).displayValue));
        activity.finish();
    }

    @Override
    public void release() {
    }
}
