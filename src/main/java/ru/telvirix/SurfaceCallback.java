package ru.telvirix;

import android.view.SurfaceHolder;

import io.card.cordova.sdk.CardIOActivity;

/** Starts the card screen's camera on its preview surface, and lets the camera go with it. */
public final class SurfaceCallback implements SurfaceHolder.Callback {
    public final CardIOActivity activity;

    public SurfaceCallback(CardIOActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        activity.startCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (activity.camera != null) {
            activity.camera.stopPreview();
            activity.camera.release();
            activity.camera = null;
        }
    }
}
