/*
 * Stand-in for the Cocos engine's host Activity. The engine (renderer, script runtime, scenes) is
 * outside code and is not rebuilt: this Activity shows a plain view and registers itself with
 * GlobalObject, as the engine does, so the game's Java side can run.
 */
package com.cocos.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class CocosActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalObject.setActivity(this);
        setContentView(new FrameLayout(this));
    }
}
