/*
 * Plays one video in its own activity. onCreate takes the URL from the launching intent's "URL"
 * extra, inflates a layout found by resource name and passes the URL to the player view. A back
 * press goes to the player first, and pausing releases all videos through the player's static
 * release call.
 */
package com.elvano.h5sdklib.PlayerActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elvano.h5sdklib.player.JCVideoPlayer;
import com.elvano.h5sdklib.player.JCVideoPlayerStandard;
import com.elvano.h5sdklib.utils.ResourceKey;

public class MyPlayer extends Activity {
    private JCVideoPlayerStandard jCVideoPlayerStandard;
    private Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String url = intent.getStringExtra("URL");
        setContentView(ResourceKey.getLayoutIdentifier(this, "h5sdk_player_activity"));
        activity = this;
        // The layout and the view id are looked up by name at runtime, so both names must exist in
        // the app's resources or this cast gets a null view.
        jCVideoPlayerStandard = (JCVideoPlayerStandard) findViewById(ResourceKey.getIdIdentifier(this, "jc_video"));
        jCVideoPlayerStandard.setUp(url, 0, "");
    }

    @Override
    public void onBackPressed() {
        // When the player reports that it handled the back press, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }
}
