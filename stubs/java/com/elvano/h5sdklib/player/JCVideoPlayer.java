/* Stand-in for the JieCao video player library (repackaged under com.elvano.h5sdklib.player): a view that takes the video URL and plays nothing. */
package com.elvano.h5sdklib.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class JCVideoPlayer extends FrameLayout {
    /** The player now set up (the one a back press would leave full screen). */
    static JCVideoPlayer current;
    public String url;

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean setUp(String url, int screen, Object... objects) {
        this.url = url;
        current = this;
        return url != null && !url.isEmpty();
    }

    /** Nothing is full screen, so back is not consumed. */
    public static boolean backPress() {
        return false;
    }

    public static void releaseAllVideos() {
        current = null;
    }
}
