package callbacks;

import android.view.SurfaceHolder;

import com.renvovia.plugins.barcodescanner.QRScannerActivity;

/** Starts the QR screen's camera once its preview surface exists, and stops it with the surface. */
public final class SurfaceHolderCallback implements SurfaceHolder.Callback {
    public final QRScannerActivity activity;

    public SurfaceHolderCallback(QRScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        activity.startCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (activity.cameraSource != null) {
            activity.cameraSource.stop();
        }
    }
}
