/*
 * Ties a CocosVideoView's playback to its surface: creation stores the holder and opens the video,
 * while destruction clears the holder and saves the position and state before releasing.
 */
package com.cocos.lib;

import android.view.SurfaceHolder;

public final class VideoSurfaceCallback implements SurfaceHolder.Callback {
    public final CocosVideoView videoView;

    public VideoSurfaceCallback(CocosVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The holder is stored before openVideo is called.
        videoView.mSurfaceHolder = surfaceHolder;
        videoView.openVideo();
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        videoView.mSurfaceHolder = null;
        // Position and state are captured before release is called.
        videoView.mPositionBeforeRelease = videoView.getCurrentPosition();
        videoView.mStateBeforeRelease = videoView.mCurrentState;
        videoView.release();
    }
}
