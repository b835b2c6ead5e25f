/*
 * Runs a card-number scanner screen. onCreate styles the overlay, hint and buttons from intent
 * extras, creates an ML Kit text recognizer and registers a SurfaceCallback on the camera view's
 * holder. startCamera opens the camera and feeds preview frames with one reused buffer to
 * PreviewFrameCallback, while a gallery pick comes back through onActivityResult, is scaled down
 * and goes to the recognizer with CardScanListener for both outcomes. extractCardNumber pulls a
 * 16-digit number out of recognized text. The camera permission is asked with code 1 and the
 * camera started once it is granted, and onDestroy turns off the torch and releases the camera and
 * recognizer.
 */
package io.card.cordova.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.telvirix.CardScanListener;
import ru.telvirix.PreviewFrameCallback;
import ru.telvirix.SurfaceCallback;
import ru.telvirix.ButtonClickListener;

public final class CardIOActivity extends Activity {
    public static final Pattern cardNumberPattern;
    /**
     * Remembered torch state; startCamera reapplies it to a newly opened camera.
     */
    public boolean flashOn = false;
    public SurfaceView cameraView = null;
    public Boolean resultSent = Boolean.FALSE;
    public TextRecognizer textRecognizer = null;
    /**
     * Null until startCamera opens a camera and again after onDestroy releases it; setFlash checks
     * it before touching parameters.
     */
    public Camera camera = null;

    /**
     * Walks the recognized lines in block order and returns the first match with separators
     * removed, or null. For the line "4111-1111 1111 1111" the dash is stripped first, giving
     * "41111111 1111 1111", which still matches since separators are optional, and the result is
     * 4111111111111111. Inside a longer digit run, find takes the first 16 digits.
     */
    public static String extractCardNumber(Text text) {
        Iterator<Text.TextBlock> blockIterator = text.getTextBlocks().iterator();

        while(blockIterator.hasNext()) {
            Text.TextBlock block = blockIterator.next();
            Iterator<Text.Line> lineIterator = block.getLines().iterator();

            while(lineIterator.hasNext()) {
                Text.Line line = lineIterator.next();
                String dirtyValue = line.getText();
                // Dashes are removed here, so only spaces can separate the groups the pattern
                // sees.
                String rawValue = dirtyValue.replaceAll("[^0-9 ]", "");
                Matcher matcher = cardNumberPattern.matcher(rawValue);
                if (matcher.find()) {
                    return matcher.group(0).replaceAll("[ -]", "");
                }
            }
        }

        return null;
    }
    static {
        // Four groups of four digits, each of the first three optionally followed by one space or
        // dash.
        cardNumberPattern = Pattern.compile("(\\d{4}[ -]?){3}\\d{4}");
    }
    /**
     * Updates the button icon and, when a camera is open, switches its flash mode between torch
     * and off. The on state shows the card_flash_off drawable and the off state card_flash_on.
     */
    public final void setFlash(Boolean on) {
        int flashButtonId = this.getResources().getIdentifier("cardFlash", "id", this.getPackageName());
        int btnOnId = this.getResources().getIdentifier("card_flash_off", "drawable", this.getPackageName());
        int btnOffId = this.getResources().getIdentifier("card_flash_on", "drawable", this.getPackageName());
        ImageView v = (ImageButton)this.findViewById(flashButtonId);
        this.flashOn = on;
        if(on) {
            v.setImageResource(btnOnId);
        } else {
            v.setImageResource(btnOffId);
        }
        if(this.camera != null) {
            Camera.Parameters params = this.camera.getParameters();
            if(this.flashOn) {
                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            } else {
                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            }
            this.camera.setParameters(params);
        }
    }
    /**
     * Opens camera 0 and starts a buffered preview. Without the CAMERA permission it only requests
     * it with code 1, and onRequestPermissionsResult starts the camera once it is granted.
     */
    public final void startCamera(SurfaceHolder holder) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Log.e("CardIOActivity", "Camera permission is not granted. Requesting permission");
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},1);
            return;
        }
        try {
            final Camera camera = Camera.open(0);
            this.camera = camera;
            Camera.Parameters cameraParams = camera.getParameters();
            cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            List<Integer> cameraFormats = cameraParams.getSupportedPreviewFormats();
            // NV21 is chosen only when the camera lists it; otherwise the camera's default preview
            // format stays.
            if(cameraFormats.contains(ImageFormat.NV21)) {
                cameraParams.setPreviewFormat(ImageFormat.NV21);
            }
            camera.setParameters(cameraParams);

            Display display = getWindowManager().getDefaultDisplay();
            int rotation = display.getRotation();
            int degrees = 0;

            switch (rotation) {
                case Surface.ROTATION_0: degrees = 0; break;
                case Surface.ROTATION_90: degrees = 90; break;
                case Surface.ROTATION_180: degrees = 180; break;
                case Surface.ROTATION_270: degrees = 270; break;
            }

            Camera.CameraInfo camInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(0, camInfo);

            // Offsets the sensor mount angle by the screen rotation: a sensor at 90 with the
            // screen at 270 gives (90 - 270 + 360) % 360 = 180. Adding 360 keeps the value
            // non-negative before the modulo.
            int result = (camInfo.orientation - degrees + 360) % 360;
            camera.setDisplayOrientation(result);
            camera.setPreviewDisplay(holder);

            Camera.Parameters params = camera.getParameters();

            Camera.Size size = params.getPreviewSize();
            int format = params.getPreviewFormat();
            // One frame's size in bytes: a 640x480 NV21 preview at 12 bits per pixel needs
            // 640*480*12/8 = 460800.
            int bufferSize = size.width * size.height * ImageFormat.getBitsPerPixel(format) / 8;
            byte[] buffer = new byte[bufferSize];
            PreviewFrameCallback cb = new PreviewFrameCallback(this, size, result);
            camera.setPreviewCallbackWithBuffer(cb);
            // With setPreviewCallbackWithBuffer, the camera drops frames whenever no buffer is
            // queued, so this single buffer must be handed back after each frame for the preview
            // to keep producing frames.
            camera.addCallbackBuffer(buffer);
            camera.startPreview();
            // Applies the remembered torch state now that the camera exists.
            setFlash(flashOn);
        } catch (IOException e) {
            // Only IOException from setPreviewDisplay is caught; Camera.open signals failure with
            // a RuntimeException, which passes through.
            Log.e("CardIOActivity", e.getMessage());
        }
    }
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the gallery pick; other codes, cancelled picks and empty data are
        // ignored.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            try {
                // The longest side is capped at maxGalleryImageSize, default 800: a 4000x3000
                // image gets ratio 800/4000 = 0.2 and becomes 800x600, keeping its aspect ratio.
                final int MAX_IMAGE_SIZE = getIntent().getIntExtra("maxGalleryImageSize", 800);
                Uri uri = data.getData();
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                if(bitmap.getWidth() > MAX_IMAGE_SIZE || bitmap.getHeight() > MAX_IMAGE_SIZE) {
                    float ratio = MAX_IMAGE_SIZE / (float)(bitmap.getWidth() > bitmap.getHeight() ? bitmap.getWidth() : bitmap.getHeight());
                    bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * ratio), (int)(bitmap.getHeight() * ratio), true);
                }

                // Rotation 0 treats the bitmap as upright. Success and failure each get their own
                // CardScanListener.
                InputImage image = InputImage.fromBitmap(bitmap, 0);
                this.textRecognizer.process(image)
                    .addOnSuccessListener(new CardScanListener(this))
                    .addOnFailureListener(new CardScanListener(this));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Layout, view ids and drawables are resolved by name in the app's package at runtime.
        int layoutId = getResources().getIdentifier("cardscanner_activity", "layout", getPackageName());
        int cardOverlayId = getResources().getIdentifier("card_overlayView", "id", getPackageName());
        int cardHintId = getResources().getIdentifier("cardHint", "id", getPackageName());
        int cardFlashId = getResources().getIdentifier("cardFlash", "id", getPackageName());
        int flashOnDrawableId = getResources().getIdentifier("card_flash_on", "drawable", getPackageName());
        int cardBackId = getResources().getIdentifier("cardBack", "id", getPackageName());
        int cardBackDrawableId = getResources().getIdentifier("card_back", "drawable", getPackageName());
        int cardGalleryId = getResources().getIdentifier("cardGallery", "id", getPackageName());

        this.setContentView(layoutId);
        Intent intent = getIntent();

        CardIOViewOverlay overlay = (CardIOViewOverlay)this.findViewById(cardOverlayId);
        overlay.setParams(intent);
        // Color.parseColor throws on a missing or malformed colour string, so frameColor,
        // promptColor and both gallery button colour extras must be supplied.
        overlay.setBackgroundColor(Color.parseColor(intent.getStringExtra("frameColor")));

        TextView hint = (TextView)this.findViewById(cardHintId);
        hint.setText(intent.getStringExtra("prompt"));
        hint.setTextColor(Color.parseColor(intent.getStringExtra("promptColor")));
        // A missing promptSize gives a text size of 0 dp.
        hint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float)intent.getIntExtra("promptSize", 0));

        boolean flashEnabled = intent.getBooleanExtra("enableFlash", false);
        ImageButton flashButton = (ImageButton)this.findViewById(cardFlashId);

        if(flashEnabled) {
            flashButton.setVisibility(View.VISIBLE);
        } else {
            flashButton.setVisibility(View.INVISIBLE);
        }

        flashButton.setBackgroundColor(Color.TRANSPARENT);
        flashButton.setImageResource(flashOnDrawableId);

        ViewGroup.LayoutParams flashParams = flashButton.getLayoutParams();
        // At density 2.625 the 40 dp default gives 105 px.
        flashParams.width = (int) (intent.getIntExtra("buttonSize", 40) * this.getResources().getDisplayMetrics().density);
        flashParams.height = (int) (intent.getIntExtra("buttonSize", 40) * this.getResources().getDisplayMetrics().density);
        flashButton.setLayoutParams(flashParams);

        // ButtonClickListener gets mode 1 for the flash button, 2 for back and 0 for the gallery
        // button.
        flashButton.setOnClickListener(new ButtonClickListener(this, 1));

        boolean backEnabled = intent.getBooleanExtra("enableBack", false);
        ImageButton backButton = (ImageButton)this.findViewById(cardBackId);

        if (backEnabled) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.INVISIBLE);
        }

        backButton.setBackgroundColor(Color.TRANSPARENT);
        backButton.setImageResource(cardBackDrawableId);

        ViewGroup.LayoutParams backParams = backButton.getLayoutParams();
        backParams.width = (int) (intent.getIntExtra("buttonSize", 40) * this.getResources().getDisplayMetrics().density);
        backParams.height = (int) (intent.getIntExtra("buttonSize", 40) * this.getResources().getDisplayMetrics().density);
        backButton.setLayoutParams(backParams);

        backButton.setOnClickListener(new ButtonClickListener(this, 2));

        // Padding of 8 and 48 dp converted to pixels: at density 2.625 they give 21 and 126 px.
        int dp8  = (int)(this.getResources().getDisplayMetrics().density * 8);
        int dp48 = (int)(this.getResources().getDisplayMetrics().density * 48);
        Button textBtn = (Button)this.findViewById(cardGalleryId);
        textBtn.setText(intent.getStringExtra("takeFromGalleryButtonText"));
        textBtn.setTextColor(Color.parseColor(intent.getStringExtra("takeFromGalleryButtonTextColor")));
        textBtn.setBackgroundColor(Color.parseColor(intent.getStringExtra("takeFromGalleryButtonColor")));
        textBtn.setPadding(dp48,dp8,dp48,dp8);
        textBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float)intent.getIntExtra("takeFromGalleryButtonSize", 0));

        // Created here, used by onActivityResult and closed in onDestroy.
        this.textRecognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS);

        int cameraViewId = getResources().getIdentifier("cameraView", "id", getPackageName());
        this.cameraView = (SurfaceView)this.findViewById(cameraViewId);
        SurfaceHolder holder = this.cameraView.getHolder();
        holder.addCallback(new SurfaceCallback(this));

        // Same view as textBtn above, looked up again by the same name.
        Button galleryButton = (Button)this.findViewById(getResources().getIdentifier("cardGallery", "id", getPackageName()));
        galleryButton.setOnClickListener(new ButtonClickListener(this, 0));
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The torch is turned off while the camera is still held; the camera is then released and
        // the field nulled so later setFlash calls skip it.
        this.setFlash(Boolean.FALSE);
        if(this.camera != null) {
            this.camera.release();
            this.camera = null;
        }

        if (this.textRecognizer != null) {
            this.textRecognizer.close();
        }

    }
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Restarts the camera only when the surface exists. A denial leaves the camera off; the
        // gallery and back buttons still work.
        if (requestCode == 1) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                // The camera restarts only when the view and its surface exist.
                if(this.cameraView != null && this.cameraView.getHolder().getSurface() != null) {
                    startCamera(this.cameraView.getHolder());
                }
            } else {
                Log.e("CardIOActivity", "Camera permission is not granted");
            }
        }
    }
}
