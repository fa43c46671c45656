/*
 * Stand-in for the Cocos engine's video view: a SurfaceView whose surface opens and releases a
 * MediaPlayer, through the engine's VideoSurfaceCallback.
 */
package com.cocos.lib;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class CocosVideoView extends SurfaceView {
    public SurfaceHolder mSurfaceHolder;
    public int mCurrentState;
    public int mStateBeforeRelease;
    public int mPositionBeforeRelease;
    private final String mVideoUrl;
    private MediaPlayer mMediaPlayer;

    public CocosVideoView(Context context, String videoUrl) {
        super(context);
        mVideoUrl = videoUrl;
        getHolder().addCallback(new VideoSurfaceCallback(this));
    }

    public void openVideo() {
        release();
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDisplay(mSurfaceHolder);
            mMediaPlayer.setDataSource(mVideoUrl);
            // Prepares synchronously on the calling thread, unlike the engine's video view, which
            // prepares asynchronously and is told through listeners.
            mMediaPlayer.prepare();
            mMediaPlayer.seekTo(mPositionBeforeRelease);
            mCurrentState = 1;
        } catch (Exception e) {
            mCurrentState = -1;
        }
    }

    public int getCurrentPosition() {
        return mMediaPlayer == null ? 0 : mMediaPlayer.getCurrentPosition();
    }

    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = 0;
        }
    }
}
