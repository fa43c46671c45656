/*
 * Turns a view a full 360 degrees about its own centre in one second, repeats without end and
 * keeps a constant speed. The Context argument is not used.
 */
package com.elvano.sdk.gtarcade.common.anim;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * 加载动画: endless turn of the spinner around its centre.
 */
public class LoadingAnimation extends RotateAnimation {

    public LoadingAnimation(Context context) {
        super(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        setDuration(1000);
        setRepeatCount(Animation.INFINITE);
        setInterpolator(new LinearInterpolator());
    }
}
