// Stand-in for ShareSDK's Platform (cn.sharesdk.framework), which no registry serves.
// A share target. There is no share service to reach: share() keeps the params it was given and
// reports onComplete to the listener, posted on the main looper like a real callback.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {

    public static final int SHARE_WEBPAGE = 4;

    private PlatformActionListener listener;
    private ShareParams lastShareParams;

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike ShareSDK, nothing is sent, and only onComplete ever comes, never onError or onCancel.
     */
    public void share(final ShareParams params) {
        lastShareParams = params;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, params.getShareType(), new HashMap<String, Object>());
                }
            }
        });
    }

    public ShareParams getLastShareParams() {
        return lastShareParams;
    }

    /** Keeps what the share reports and what a test checks: the type, the page URL and the picture URL. */
    public static class ShareParams {

        private int shareType;
        private String url;
        private String imageUrl;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public int getShareType() {
            return shareType;
        }

        /**
         * Ignored here; ShareSDK sends it.
         */
        public void setTitle(String title) {
        }

        public void setText(String text) {
        }

        public void setImageData(Bitmap imageData) {
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setTitleUrl(String titleUrl) {
        }
    }
}
