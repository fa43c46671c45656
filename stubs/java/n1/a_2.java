/* Stand-in for a renamed class of the Facebook share SDK: only the members RalviLinFacebook calls. */
package n1;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.UUID;

import m1.f_2;
import m1.j_2;
import m1.k_2;
import m1.m_2;

/**
 * ShareDialog: shows no dialog. j(content) checks the content as the real dialog would (a link or
 * quote, a decoded photo, a video file) and answers the registered callback on the main looper:
 * success with a new post id, or an error naming what is missing.
 */
public class a_2 {
    private FacebookCallback<com.facebook.share.a_2> callback;

    public a_2(Activity activity) {
    }

    /** canShow(type): the dialog can show link, photo and video content. */
    public static boolean n(Class<?> contentType) {
        return k_2.class.isAssignableFrom(contentType);
    }

    public void h(CallbackManager callbackManager, FacebookCallback<com.facebook.share.a_2> callback) {
        this.callback = callback;
    }

    public void j(final k_2 content) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) {
                return;
            }
            String missing = null;
            if (content instanceof f_2 && ((f_2) content).link == null
                    && (((f_2) content).quote == null || ((f_2) content).quote.text == null)) {
                missing = "link content has neither link nor quote";
            } else if (content instanceof j_2 && (((j_2) content).photo == null || ((j_2) content).photo.bitmap == null)) {
                missing = "photo content has no image";
            } else if (content instanceof m_2 && (((m_2) content).video == null || ((m_2) content).video.uri == null)) {
                missing = "video content has no file";
            }
            if (missing != null) {
                callback.onError(new FacebookException(missing));
            } else {
                callback.onSuccess(new com.facebook.share.a_2(UUID.randomUUID().toString()));
            }
        });
    }
}
