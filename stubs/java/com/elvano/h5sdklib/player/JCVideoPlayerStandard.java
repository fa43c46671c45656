/* Stand-in for the JieCao video player library (repackaged under com.elvano.h5sdklib.player): a view that takes the video URL and plays nothing. */
package com.elvano.h5sdklib.player;

import android.content.Context;
import android.util.AttributeSet;

public class JCVideoPlayerStandard extends JCVideoPlayer {
    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
