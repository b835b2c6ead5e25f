package com.calriria.digital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.util.SparseArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognizer;
import com.renvovia.plugins.barcodescanner.QRScannerActivity;
import com.renvovia.plugins.barcodescanner.ViewOverlay;

import callbacks.BarcodeProcessor;
import io.card.cordova.sdk.CardIOActivity;
import io.card.cordova.sdk.CardIOViewOverlay;

import org.apache.cordova.PluginHarness;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ScannerScreensTest {
    private static Intent extras(Class<? extends Activity> screen) {
        PluginHarness.startProviders();
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen)
                .putExtra("frameColor", "#80000000").putExtra("prompt", "Point at the card")
                .putExtra("promptColor", "#FFFFFF").putExtra("promptSize", 18)
                .putExtra("enableFlash", true).putExtra("enableBack", true)
                .putExtra("takeFromGalleryButtonText", "Gallery").putExtra("takeFromGalleryButtonTextColor", "#FFFFFF")
                .putExtra("takeFromGalleryButtonColor", "#1F4E8C").putExtra("takeFromGalleryButtonSize", 16)
                .putExtra("frameSize", 0.8f).putExtra("cornersColor", "#FFFFFF");
    }

    /** Stands in for ML Kit's recognizer, which needs native code that the JVM lacks: it reads one line. */
    private static TextRecognizer fixedText(String line) {
        Text.Line recognized = new Text.Line(line, new Rect(), Collections.emptyList(), "und", new Matrix(), Collections.emptyList(), 0f, 1f);
        Text.TextBlock block = new Text.TextBlock(line, new Rect(), Collections.emptyList(), "und", new Matrix(), Collections.singletonList(recognized));
        Text text = new Text(line, Collections.singletonList(block));
        return (TextRecognizer) Proxy.newProxyInstance(TextRecognizer.class.getClassLoader(), new Class<?>[] {TextRecognizer.class},
                (proxy, method, args) -> method.getName().equals("process") && args[0] instanceof InputImage ? Tasks.forResult(text) : null);
    }

    private static Uri galleryImage(Activity activity) throws Exception {
        File file = new File(activity.getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static void pickFromGallery(CardIOActivity card, String recognized) throws Exception {
        card.textRecognizer = fixedText(recognized);
        card.findViewById(R.id.cardGallery).performClick();
        Intent pick = shadowOf(card).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(card).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(galleryImage(card)));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void cardScreenShowsItsLayoutAndReturnsTheRecognizedCardNumber() throws Exception {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CardIOActivity card = Robolectric.buildActivity(CardIOActivity.class, extras(CardIOActivity.class)).setup().get();
        assertTrue(card.findViewById(R.id.card_overlayView) instanceof CardIOViewOverlay);
        assertEquals("Point at the card", ((TextView) card.findViewById(R.id.cardHint)).getText().toString());
        assertEquals("Gallery", ((Button) card.findViewById(R.id.cardGallery)).getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(R.id.cardFlash).getVisibility());

        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        SurfaceView preview = card.findViewById(R.id.cameraView);
        shadowOf(preview).getFakeSurfaceHolder().getCallbacks().forEach(cb -> cb.surfaceCreated(preview.getHolder()));
        assertTrue(card.camera != null);
        card.findViewById(R.id.cardFlash).performClick();
        assertTrue(card.flashOn);

        pickFromGallery(card, "VALID THRU 12/29");
        assertFalse(card.isFinishing());
        pickFromGallery(card, "No. 4111 1111-1111 1111");
        assertTrue(card.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
        assertEquals("4111111111111111", shadowOf(card).getResultIntent().getStringExtra("EXTRA_SCAN_RESULT"));
    }

    @Test
    public void cardBackButtonFinishesCancelled() {
        CardIOActivity card = Robolectric.buildActivity(CardIOActivity.class, extras(CardIOActivity.class)).setup().get();
        card.findViewById(R.id.cardBack).performClick();
        assertTrue(card.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(card).getResultCode());
    }

    @Test
    public void aDeniedCameraIsNotAskedForAgain() {
        String[] camera = {Manifest.permission.CAMERA};
        int[] denied = {android.content.pm.PackageManager.PERMISSION_DENIED};
        CardIOActivity card = Robolectric.buildActivity(CardIOActivity.class, extras(CardIOActivity.class)).setup().get();
        SurfaceView preview = card.findViewById(R.id.cameraView);
        shadowOf(preview).getFakeSurfaceHolder().getCallbacks().forEach(cb -> cb.surfaceCreated(preview.getHolder()));
        Object asked = shadowOf(card).getLastRequestedPermission();
        assertTrue(asked != null);
        card.onRequestPermissionsResult(1, camera, denied);
        assertTrue(asked == shadowOf(card).getLastRequestedPermission());

        QRScannerActivity qr = Robolectric.buildActivity(QRScannerActivity.class, extras(QRScannerActivity.class)).setup().get();
        qr.onRequestPermissionsResult(1, camera, denied);
        assertNull(shadowOf(qr).getLastRequestedPermission());
    }

    @Test
    public void qrScreenShowsItsLayoutAndAnswersTheFirstCode() {
        QRScannerActivity qr = Robolectric.buildActivity(QRScannerActivity.class, extras(QRScannerActivity.class)).setup().get();
        int overlay = qr.getResources().getIdentifier("overlayView", "id", qr.getPackageName());
        assertTrue(qr.findViewById(overlay) instanceof ViewOverlay);

        SparseArray<Barcode> seen = new SparseArray<>();
        Barcode code = new Barcode();
        code.displayValue = "https://bank.example/pay?sum=100";
        seen.put(0, code);
        BarcodeProcessor processor = new BarcodeProcessor(qr);
        processor.receiveDetections(new Detector.Detections<>(seen, null, true));
        assertEquals(Activity.RESULT_OK, shadowOf(qr).getResultCode());
        assertEquals("https://bank.example/pay?sum=100", shadowOf(qr).getResultIntent().getStringExtra("SCAN_RESULT"));

        QRScannerActivity back = Robolectric.buildActivity(QRScannerActivity.class, extras(QRScannerActivity.class)).setup().get();
        back.findViewById(back.getResources().getIdentifier("qrBack", "id", back.getPackageName())).performClick();
        assertTrue(back.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
        assertNull(shadowOf(back).getResultIntent());
    }
}
