package ru.telvirix;

import android.hardware.Camera;

import com.google.mlkit.vision.common.InputImage;

import io.card.cordova.sdk.CardIOActivity;

/**
 * Hands each preview frame (NV21) to the card screen's text recognizer, then gives the frame's
 * buffer back to the camera for the next one.
 */
public final class PreviewFrameCallback implements Camera.PreviewCallback {
    public final CardIOActivity activity;
    public final Camera.Size size;
    public final int rotation;

    public PreviewFrameCallback(CardIOActivity activity, Camera.Size size, int rotation) {
        this.activity = activity;
        this.size = size;
        this.rotation = rotation;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        InputImage image = InputImage.fromByteArray(data, size.width, size.height, rotation, InputImage.IMAGE_FORMAT_NV21);
        CardScanListener listener = new CardScanListener(activity);
        activity.textRecognizer.process(image).addOnSuccessListener(listener).addOnFailureListener(listener);
        camera.addCallbackBuffer(data);
    }
}
