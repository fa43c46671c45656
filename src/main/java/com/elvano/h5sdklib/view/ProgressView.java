/*
 * Draws a horizontal loading bar from drawables chosen by screen orientation. It has a full
 * background image, a foreground image whose width tracks progress, a leaf-and-wheel indicator
 * that slides to the fill edge, and a percentage label. setProgress clamps the value to 0–100 and
 * calls setAnimation, which resizes the foreground, slides the indicator from its last x to the
 * new one, and spins the wheel until progress reaches 100. Widths are read from the view at each
 * update, so positions depend on the view already having been laid out.
 */
package com.elvano.h5sdklib.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elvano.h5sdklib.imagepicker.Util;
import com.elvano.h5sdklib.utils.H5SDKLog;
import com.elvano.h5sdklib.utils.OtherUtils;

public class ProgressView extends RelativeLayout {
    private String progressBgRes;
    private String progressFgRes;
    private float mProgress;
    private ImageView bgIv, fgIv, lunziIv, leafIv;
    private Context mContext;
    /**
     * x offset where the previous slide ended, used as the start of the next one; begins at 0.
     */
    private float lastIndex = 0;
    private RelativeLayout indicatorView;
    private TextView progressText;
    /**
     * Fixed id so the wheel can be placed RIGHT_OF the leaf inside the indicator.
     */
    private int LEAF_ID = 1001;

    public ProgressView(Context context) {
        this(context, null);

    }

    public ProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // A true result selects the _l (landscape) drawables; otherwise the _p (portrait) ones are
        // used.
        if(OtherUtils.getOrientation(mContext)){
            //横屏
            progressBgRes="h5sdk_progress_bg_l";
            progressFgRes="h5sdk_progress_fg_l";
        }else {
            //竖屏
            progressBgRes="h5sdk_progress_bg_p";
            progressFgRes="h5sdk_progress_fg_p";
        }
        init();
    }

    private void init() {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_VERTICAL);
        setGravity(CENTER_VERTICAL);
        setLayoutParams(params);
        initLayout();
    }

    private void initLayout() {
        bgIv = new ImageView(mContext);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Background and foreground share this 20dp top margin so they overlap exactly.
        params.topMargin=Util.dp2px(mContext,20);
        bgIv.setLayoutParams(params);
        // MATRIX draws the image unscaled from the top-left, so narrowing fgIv crops its right
        // side instead of squeezing it.
        bgIv.setScaleType(ImageView.ScaleType.MATRIX);
        bgIv.setImageResource(getImgId(progressBgRes));

        fgIv = new ImageView(mContext);
        LayoutParams fgParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        fgParams.topMargin=Util.dp2px(mContext,20);
        fgIv.setLayoutParams(fgParams);
        fgIv.setScaleType(ImageView.ScaleType.MATRIX);
        fgIv.setImageResource(getImgId(progressFgRes));
        indicatorView = createIndicatorView();
        addView(bgIv);
        addView(fgIv);
        addView(indicatorView);

        progressText=new TextView(mContext);
        LayoutParams textParams=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin=Util.dp2px(mContext,40);
        textParams.addRule(CENTER_HORIZONTAL);
        progressText.setLayoutParams(textParams);
        progressText.setTextSize(18);
        progressText.setTextColor(Color.parseColor("#FD9952"));
        addView(progressText);

    }

    private RelativeLayout createIndicatorView() {
        RelativeLayout indicatorView = new RelativeLayout(mContext);
        leafIv = new ImageView(mContext);
        LayoutParams leafParams = new LayoutParams(Util.dp2px(mContext, 47), Util.dp2px(mContext, 40));
        leafIv.setLayoutParams(leafParams);
        leafIv.setId(LEAF_ID);
        leafIv.setImageResource(getImgId("h5sdk_leaf"));

        lunziIv = new ImageView(mContext);
        lunziIv.setImageResource(getImgId("h5sdk_wheel"));
        LayoutParams lunziParams = new LayoutParams(Util.dp2px(mContext, 25), Util.dp2px(mContext, 25));
        lunziParams.topMargin = Util.dp2px(mContext, 14);
        lunziParams.addRule(RIGHT_OF, LEAF_ID);
        lunziIv.setLayoutParams(lunziParams);
        indicatorView.addView(leafIv);
        indicatorView.addView(lunziIv);

        return indicatorView;
    }


    private int getImgId(String imgName) {
        // Returns 0 when no drawable of that name exists in the package.
        int drawleleId=mContext.getResources().getIdentifier(imgName, "drawable", mContext.getPackageName());
        return drawleleId;
    }

    private void setAnimation() {
        // Fill width is mProgress/100 of the view width: 40 on a 500 px view gives 200 px.
        LayoutParams params = new LayoutParams((int) (mProgress / 100 * getWidth()), LayoutParams.WRAP_CONTENT);
        // The margin is repeated because these new params replace the ones set in initLayout.
        params.topMargin=Util.dp2px(mContext,20);
        fgIv.setLayoutParams(params);
        // Aligns the indicator's right edge with the fill edge: 200 px minus a 72 px indicator
        // gives 128. At small progress the value is negative.
        float xIndicator = (mProgress * getWidth() / 100) - (indicatorView.getWidth());
        H5SDKLog.d("getWidth()=="+getWidth());
        H5SDKLog.d("xIndicator=="+xIndicator);
        TranslateAnimation tAnimation = new TranslateAnimation(lastIndex, xIndicator, 0, 0);
        // A translate animation does not move the view itself; fillAfter keeps it drawn at the end
        // point until the next slide starts from lastIndex.
        tAnimation.setFillAfter(true);
        indicatorView.startAnimation(tAnimation);
        lastIndex = xIndicator;

        // A fresh infinite spin is started on every update, restarting the rotation from 0
        // degrees.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        lunziIv.startAnimation(rotateAnimation);

        // Clamping means any input of 100 or more reaches this branch and stops the wheel.
        if(mProgress==100){
            H5SDKLog.d("progress==100,停止动画");
            lunziIv.clearAnimation();
        }

    }

    public void setProgress(int p){
        H5SDKLog.d("progress==="+p);
        if(p<0){
            mProgress=0;
        }else if(p>100){
            mProgress=100;
        }else{
            mProgress=p;
        }

        // The label uses the unclamped p, so an input of 120 shows "120%" while the bar is drawn
        // full.
        progressText.setText(String.format("%d%%",p));
        setAnimation();
    }


}
