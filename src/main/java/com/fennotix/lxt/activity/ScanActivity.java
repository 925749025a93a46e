/*
 * Scans a QR code by pulling single preview frames from ScanCamera and decoding each one with
 * zxing. onResume opens the camera and asks for one frame. onPreviewFrame shows that frame and
 * tries to decode it, then either returns the text and finishes or schedules the next request
 * after FRAME_DELAY through handler. onPause cancels the pending request and releases the camera.
 */
package com.fennotix.lxt.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.fennotix.lxt.BaseToolBarActivity;
import com.fennotix.lxt.R;
import com.fennotix.lxt.camera.ScanCamera;
import com.fennotix.lxt.util.LogCat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * 扫描二维码：相机预览帧用zxing解码，扫到后把内容以"result"返回
 */
public class ScanActivity extends BaseToolBarActivity implements ScanCamera.PreviewCallback {
    /**
     * 没扫到时隔多久再取一帧
     */
    private static final int FRAME_DELAY = 500;

    private ImageView mPreview;
    private ScanCamera mCamera;
    /**
     * One reader is reused for every frame; decode resets it after each attempt.
     */
    private QRCodeReader mReader = new QRCodeReader();
    Handler handler = new Handler();
    /**
     * Frames are requested one at a time, and each next request comes only from here, so frames
     * never pile up.
     */
    Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (mCamera != null) {
                mCamera.requestPreviewFrame(ScanActivity.this);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        initToolbar(R.id.toolbar, R.id.toolbar_title, R.string.scan_title);
        mPreview = (ImageView) findViewById(R.id.iv_preview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCamera = ScanCamera.open(this);
        // Starts the loop; each later frame is requested through nextFrame from onPreviewFrame.
        mCamera.requestPreviewFrame(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removed before release so that no queued request reaches a released camera.
        handler.removeCallbacks(nextFrame);
        mCamera.release();
        // Cleared so that nextFrame finds no camera if it runs after pause.
        mCamera = null;
    }

    @Override
    public void onPreviewFrame(Bitmap frame) {
        // A null frame skips decoding but still schedules another request.
        if (frame != null) {
            mPreview.setImageBitmap(frame);
            String result = decode(frame);
            if (result != null) {
                LogCat.i("scan result=" + result);
                setResult(RESULT_OK, new Intent().putExtra("result", result));
                // Returns before postDelayed, so no further frame is requested once a result is
                // found.
                finish();
                return;
            }
        }
        handler.postDelayed(nextFrame, FRAME_DELAY);
    }

    /**
     * 解码一帧，没有二维码时返回null
     */
    private String decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        // One ARGB int per pixel; a 640x480 frame needs 307200 ints.
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        // HybridBinarizer turns the frame's luminance into black and white before QR detection.
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return mReader.decode(bitmap).getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            mReader.reset();
        }
    }
}
