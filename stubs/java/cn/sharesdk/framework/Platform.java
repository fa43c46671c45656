/* Stand-in for the MobTech ShareSDK (WeChat/QQ/Weibo sharing): only the members SharePage calls. No client app is reached: a share with something to show completes, an empty one fails. */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_IMAGE = 2;
    public static final int ACTION_SHARE = 9;

    public static class ShareParams {
        public String text;
        public String title;
        public String imageUrl;
        public String url;
        public String titleUrl;
        public int shareType;

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }

    private PlatformActionListener listener;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(final ShareParams sp) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            // Only text, imageUrl, url and titleUrl decide the outcome here; title and shareType
            // are never checked, unlike ShareSDK, which passes the parameters to the platform's
            // client.
            boolean empty = isEmpty(sp.text) && isEmpty(sp.imageUrl) && isEmpty(sp.url) && isEmpty(sp.titleUrl);
            if (empty) {
                listener.onError(this, ACTION_SHARE, new IllegalArgumentException("nothing to share"));
            } else {
                HashMap<String, Object> result = new HashMap<>();
                result.put("platform", getName());
                listener.onComplete(this, ACTION_SHARE, result);
            }
        });
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
