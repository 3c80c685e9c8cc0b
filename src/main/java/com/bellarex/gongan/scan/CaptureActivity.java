/*
 * Scans a code from the camera and hands it back as the screen's result. The camera is opened in
 * onResume and released in onPause, while the preview surface arrives through SurfaceHolder
 * callbacks. Preview starts only once both exist. Every preview frame goes through decode, and the
 * first text found ends the screen.
 */
package com.bellarex.gongan.scan;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bellarex.gongan.R;
import com.bellarex.gongan.util.BaseActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

/**
 * Code scanner, started for a result by BaoAnJianchaActivity (request 1). The back camera's preview
 * frames are decoded with ZXing; the first code found is returned as "barCode" with RESULT_OK.
 * Cancel or back returns RESULT_CANCELED.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    @BindView(R.id.surface_view)
    SurfaceView surfaceView;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    Camera camera;
    /**
     * Camera and surface can become ready in either order, so onResume and surfaceCreated each
     * check the other's state, and whichever comes second starts the preview.
     */
    boolean hasSurface = false;
    /**
     * One reader serves every frame; decode resets it after each attempt.
     */
    MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected int setLayoutContent(Bundle savedInstanceState) {
        return R.layout.activity_capture;
    }

    @Override
    protected void initView() {
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Camera.open() with no argument opens the first back-facing camera. It is reopened on
        // each resume because onPause released it.
        camera = Camera.open();
        camera.setPreviewCallback(this);
        if (hasSurface) {
            startPreview(surfaceView.getHolder());
        }
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            // The callback is cleared before release so that no frame is delivered to a released
            // camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Rotates only the on-screen preview by 90 degrees; the frame bytes given to
        // onPreviewFrame are not rotated.
        camera.setDisplayOrientation(90);
        camera.startPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (camera != null) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        String text = decode(data, size.width, size.height);
        if (text != null) {
            // Removing the callback first keeps later frames from setting the result and finishing
            // again.
            camera.setPreviewCallback(null);
            Intent intent = new Intent();
            intent.putExtra("barCode", text);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Decodes one NV21 preview frame; null when it holds no code.
     */
    public String decode(byte[] data, int width, int height) {
        // The crop rectangle is the whole frame and reverseHorizontal is false. Only the leading
        // luminance plane of the NV21 data is read.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (NotFoundException e) {
            // A frame with no code is the common case, so it maps to null and scanning continues
            // with the next frame.
            return null;
        } finally {
            reader.reset();
        }
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }
}
