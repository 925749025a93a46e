// Stand-in for the device camera that ScanActivity previews; this machine has no camera.
// Each preview frame is the image file that the system property "lxt.scan.image" names (no
// property or no readable image: no frame, null), delivered on the main looper like a preview
// callback.
package com.fennotix.lxt.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

public class ScanCamera {

    public interface PreviewCallback {
        void onPreviewFrame(Bitmap frame);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean released;

    private ScanCamera() {
    }

    public static ScanCamera open(Context context) {
        return new ScanCamera();
    }

    /** Delivers the next preview frame once, unless the camera is released first. */
    public void requestPreviewFrame(final PreviewCallback callback) {
        String path = System.getProperty("lxt.scan.image");
        final Bitmap frame = path == null ? null : BitmapFactory.decodeFile(path);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!released) {
                    callback.onPreviewFrame(frame);
                }
            }
        });
    }

    public void release() {
        released = true;
        handler.removeCallbacksAndMessages(null);
    }
}
