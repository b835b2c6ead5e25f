/*
 * Runs a full-screen barcode scanner: a camera preview with flash, back and gallery buttons, all
 * styled from the launching Intent's extras, plus decoding of a picked gallery image. onCreate
 * builds the views and a BarcodeDetector, then hands itself to SurfaceHolderCallback and
 * ButtonClickListener instances that share its public fields. startCamera builds a CameraSource
 * sized to the surface. Without camera permission it requests it, and onRequestPermissionsResult
 * calls startCamera again. With permission it starts the preview and pulls the underlying Camera
 * out by reflection so setFlash can drive the torch. A gallery image returns through
 * onActivityResult, is downscaled, decoded with the same detector, and the activity finishes with
 * SCAN_RESULT or SCAN_FAILED.
 */
package com.renvovia.plugins.barcodescanner;

import callbacks.BarcodeProcessor;
import callbacks.ButtonClickListener;
import callbacks.SurfaceHolderCallback;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.io.IOException;
import java.lang.reflect.Field;

public final class QRScannerActivity extends Activity
{
  /**
   * Default text size (0 dip) for the prompt and gallery button when their size extras are absent.
   */
  public static final int NO_VALUE = 0;
  /**
   * Tracks the last state passed to setFlash; camera is null until startCamera has started a
   * preview with permission granted.
   */
  public boolean flashOn = false;
  public Camera camera = null;
  public SurfaceView surfaceView = null;
  public Boolean resultSent = false;
  public CameraSource cameraSource = null;
  public BarcodeDetector barcodeDetector = null;

  /**
   * Always swaps the button icon and records the state, but changes the torch only when camera is
   * set. Before the preview starts, it updates the icon and flag alone. While lit, the button
   * shows qr_flash_off; while off, it shows qr_flash_on.
   */
  public final void setFlash(Boolean on)
  {
    // Ids are resolved by name against the host package at runtime. A missing name yields 0, and
    // findViewById then returns null.
    int qrFlashId = getResources().getIdentifier("qrFlash", "id", getPackageName());
    int qr_flash_off_id = getResources().getIdentifier("qr_flash_off", "drawable", getPackageName());
    int qr_flash_on_id = getResources().getIdentifier("qr_flash_on", "drawable", getPackageName());
    ImageButton btnFlash = (ImageButton) findViewById(qrFlashId);
    flashOn = on;

    if (flashOn)
    {
      btnFlash.setImageResource(qr_flash_off_id);
    }
    else
    {
      btnFlash.setImageResource(qr_flash_on_id);
    }

    if (camera != null)
    {
      Camera.Parameters p = camera.getParameters();
      // TORCH keeps the LED lit continuously; the parameters take effect only after setParameters.
      p.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
      camera.setParameters(p);
    }
  }

  public final void startCamera()
  {
    try
    {
      // Releases any earlier source, so a repeated call, such as the one after a permission grant,
      // does not hold two sources on the camera.
      if (cameraSource != null)
      {
        cameraSource.release();
        cameraSource = null;
      }

      int width, height;
      // Camera preview sizes are given in the sensor's landscape orientation, so portrait swaps
      // the surface sides. A 1080x1920 portrait surface requests 1920x1080.
      if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
      {
        height = surfaceView.getWidth();
        width = surfaceView.getHeight();
      }
      else
      {
        height = surfaceView.getHeight();
        width = surfaceView.getWidth();
      }

      cameraSource = new CameraSource.Builder(this, barcodeDetector)
              .setRequestedPreviewSize(width, height)
              .setAutoFocusEnabled(true)
              .build();

      // Without permission the source is built but never started. Request code 1 is matched in
      // onRequestPermissionsResult, which rebuilds the source through another startCamera call.
      if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
      {
        Log.e("QRScannerActivity", "Camera permission is not granted. Requesting permission");
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
      }
      else
      {
        // The processor is attached before start so that preview frames reach it from the first
        // one.
        barcodeDetector.setProcessor(new BarcodeProcessor(this));
        cameraSource.start(surfaceView.getHolder());

        // CameraSource keeps its Camera private; read it by reflection so the flash can be switched.
        Field[] declaredFields = CameraSource.class.getDeclaredFields();
        Camera sourceCamera = null;

        // Takes the first declared field of type Camera. If none exists or access fails, camera
        // ends up null and setFlash only changes the icon.
        for (Field field : declaredFields)
        {
          if (field.getType() == Camera.class)
          {
            field.setAccessible(true);
            try
            {
              sourceCamera = (Camera) field.get(cameraSource);
            }
            catch (IllegalAccessException e)
            {
              e.printStackTrace();
            }
            break;
          }
        }
        camera = sourceCamera;
      }
    }
    catch (IOException ie)
    {
      Log.e("QRScannerActivity", ie.getMessage());
    }
  }

  /**
   * Only request code 2 with RESULT_OK and data is handled; a cancelled picker leaves the scanner
   * open.
   */
  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 2 && resultCode == RESULT_OK && data != null)
    {
      try
      {
        // Longest allowed image side in pixels, 800 unless the Intent sets maxGalleryImageSize.
        int maxGalSize = getIntent().getIntExtra("maxGalleryImageSize", 800);
        Uri uri = data.getData();
        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
        Frame frame;
        if (bitmap.getWidth() > maxGalSize || bitmap.getHeight() > maxGalSize)
        {
          // Scales by the longer side so both sides fit. A 4000x3000 image with the limit 800
          // gives a scale of 0.2, so the frame is 800x600.
          float scale = (float) maxGalSize / (bitmap.getWidth() > bitmap.getHeight() ? bitmap.getWidth() : bitmap.getHeight());
          int newWidth = (int) (bitmap.getWidth() * scale);
          int newHeight = (int) (bitmap.getHeight() * scale);
          Bitmap resized = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
          frame = new Frame.Builder().setBitmap(resized).build();
        }
        else
        {
          frame = new Frame.Builder().setBitmap(bitmap).build();
        }
        SparseArray<Barcode> qrCodes = barcodeDetector.detect(frame);

        // valueAt(0) returns one barcode even when the image holds several.
        if (qrCodes.size() != 0)
        {

          Intent result = new Intent();
          result.putExtra("SCAN_RESULT", qrCodes.valueAt(0).displayValue);
          setResult(Activity.RESULT_OK, result);
        }
        else
        {
          Intent result = new Intent();
          result.putExtra("SCAN_FAILED", true);
          setResult(Activity.RESULT_CANCELED, result);

        }
        // Finishes after either outcome; an IOException from loading the bitmap skips this and the
        // scanner stays open.
        finish();

      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
  }

  /**
   * Order matters: setContentView must run before any findViewById. Each colour extra must be a
   * string that Color.parseColor accepts, such as #RRGGBB, or that call throws.
   */
  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    int qrScannerActivityId = getResources().getIdentifier("qrscanner_activity", "layout", getPackageName());
    int overlayViewId = getResources().getIdentifier("overlayView", "id", getPackageName());
    int qrHintId = getResources().getIdentifier("qrHint", "id", getPackageName());
    int qrFlashId = getResources().getIdentifier("qrFlash", "id", getPackageName());
    int qr_flash_on_id = getResources().getIdentifier("qr_flash_on", "drawable", getPackageName());
    int qrBackId = getResources().getIdentifier("qrBack", "id", getPackageName());
    int qr_back_id = getResources().getIdentifier("qr_back", "drawable", getPackageName());
    int qrGalleryId = getResources().getIdentifier("qrGallery", "id", getPackageName());
    setContentView(qrScannerActivityId);

    Intent intent = getIntent();
    ViewOverlay overlay = (ViewOverlay) findViewById(overlayViewId);
    // setParams runs before the first draw, so dispatchDraw sees the configured sizes.
    overlay.setParams(intent);
    // The background fills the whole overlay; dispatchDraw then clears the centre square to show
    // the preview.
    overlay.setBackgroundColor(Color.parseColor(intent.getStringExtra("frameColor")));
    TextView prompt = (TextView)findViewById(qrHintId);
    prompt.setText(intent.getStringExtra("prompt"));
    prompt.setTextColor(Color.parseColor(intent.getStringExtra("promptColor")));
    prompt.setTextSize(TypedValue.COMPLEX_UNIT_DIP,intent.getIntExtra("promptSize", NO_VALUE));
    ImageButton flashButton = (ImageButton) findViewById(qrFlashId);
    if (intent.getBooleanExtra("enableFlash", false)) flashButton.setVisibility(View.VISIBLE);
    else {
      flashButton.setVisibility(View.INVISIBLE);
    }
    // Colour 0 is fully transparent, so only the icon is visible.
    flashButton.setBackgroundColor(0);
    flashButton.setImageResource(qr_flash_on_id);

    ViewGroup.LayoutParams layoutParams = flashButton.getLayoutParams();
    // buttonSize is in dp with a default of 40; a density of 2.625 turns 40 into 105 px.
    layoutParams.width = (int) (intent.getIntExtra("buttonSize", 40) * getResources().getDisplayMetrics().density);
    layoutParams.height = (int) (intent.getIntExtra("buttonSize", 40) * getResources().getDisplayMetrics().density);
    flashButton.setLayoutParams(layoutParams);

    // The int tells the shared listener class which button it serves: 0 is wired to the gallery
    // button, 1 to flash and 2 to back.
    flashButton.setOnClickListener(new ButtonClickListener(this,1));

    ImageButton backButton = (ImageButton) findViewById(qrBackId);
    if (intent.getBooleanExtra("enableBack", false)) backButton.setVisibility(View.VISIBLE);
    else {
      backButton.setVisibility(View.INVISIBLE);
    }
    backButton.setBackgroundColor(0);
    backButton.setImageResource(qr_back_id);

    ViewGroup.LayoutParams backParams = backButton.getLayoutParams();
    backParams.width = (int) (intent.getIntExtra("buttonSize", 40) * getResources().getDisplayMetrics().density);
    backParams.height = (int) (intent.getIntExtra("buttonSize", 40) * getResources().getDisplayMetrics().density);
    backButton.setLayoutParams(backParams);

    backButton.setOnClickListener(new ButtonClickListener(this,2));

    // The padding is 8 dp vertical and 48 dp horizontal, so a density of 3 gives 24 px and 144 px.
    int paddingVertical = (int) (getResources().getDisplayMetrics().density * 8);
    int paddingHorizontal = (int) (getResources().getDisplayMetrics().density * 48);
    Button toGallery = (Button) findViewById(qrGalleryId);
    toGallery.setText(intent.getStringExtra("takeFromGalleryButtonText"));
    toGallery.setTextColor(Color.parseColor(intent.getStringExtra("takeFromGalleryButtonTextColor")));
    toGallery.setBackgroundColor(Color.parseColor(intent.getStringExtra("takeFromGalleryButtonColor")));
    toGallery.setPadding(paddingHorizontal,paddingVertical,paddingHorizontal,paddingVertical);
    toGallery.setTextSize(TypedValue.COMPLEX_UNIT_DIP,intent.getIntExtra("takeFromGalleryButtonSize", NO_VALUE));

    // With only2D the detector accepts just QR, Data Matrix and Aztec; otherwise it uses the
    // builder's default of all formats.
    if (intent.getBooleanExtra("only2D", false))
      barcodeDetector = new BarcodeDetector.Builder(getApplicationContext()).setBarcodeFormats(Barcode.QR_CODE | Barcode.DATA_MATRIX | Barcode.AZTEC).build();
    else
      barcodeDetector = new BarcodeDetector.Builder(getApplicationContext()).build();

    // When the detector is not operational, onCreate returns before the surface callback and the
    // gallery listener are registered, so neither preview nor gallery decoding starts.
    if (!barcodeDetector.isOperational())
    {
      Log.e("QRScannerActivity", "Could not set up the detector!");
      return;
    }

    // startCamera reads this view's width and height, which are 0 until it has been laid out.
    surfaceView = (SurfaceView) findViewById(getResources().getIdentifier("cameraView", "id", getPackageName()));
    surfaceView.getHolder().addCallback(new SurfaceHolderCallback(this));

    Button doFromGallery = (Button) findViewById(getResources().getIdentifier("qrGallery", "id", getPackageName()));
    doFromGallery.setOnClickListener(new ButtonClickListener(this,0));

  }

  @Override
  public final void onDestroy()
  {
    super.onDestroy();
    // Turns the torch off through the camera parameters before release, while camera is still
    // usable.
    setFlash(false);
    if (camera != null)
    {
      camera.release();
    }
  }

  @Override
  public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
  {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // 1 is the request code used by startCamera.
    if (requestCode == 1)
    {
      if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
      {
        startCamera();
      }
      else
      {
        // A denial leaves the camera off; the gallery and back buttons still work.
        Log.e("QRScannerActivity", "Camera permission is not granted");
      }
    }
  }

}
