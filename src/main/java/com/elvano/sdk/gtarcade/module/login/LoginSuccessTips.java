/*
 * Shows a short "logged in as" tip in a floating panel window that slides down from above the top
 * edge, waits, slides back up, and then starts login verification for the account. show() takes
 * the context and the intent extras, works out every size from the layout width, and builds the
 * view and the slide-in animation. The rest runs as a chain on the main thread: slide-in end →
 * message 2 after 500 ms → slide-out → endListener removes the window → message 3 →
 * LoginManager.verify. All state sits in fields of one lazily made instance, so a new show()
 * replaces any tip still on screen.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.gtarcade.common.util.AutomicBoolean;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.login.view.VerifyLayout;

public class LoginSuccessTips {

    /**
     * Every size is a fraction of this width in 625ths; for a width of 1250, the tip is 208 tall
     * and the gap is 100 in portrait or 33 otherwise.
     */
    private int mLayoutWidth = 0;

    private int mTipHeight = 0;
    private int mTopHeight = 0;
    private WindowManager mWm = null;

    private VerifyLayout mTipsLayout = null;
    Context mContext;

    private RelativeLayout extView = null;
    Animation animat = null;
    /**
     * Set to true in show() before each run and handed to verify in message 3.
     */
    private AutomicBoolean mAutomicBoolean = new AutomicBoolean();

    /**
     * Slide-in listener: its end posts message 2 after 500 ms, so the tip rests that long before
     * it slides out.
     */
    private Animation.AnimationListener animatListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            GtaLog.i("onAnimationStart");
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            GtaLog.i("onAnimationEnd");
            Message message = Message.obtain();
            message.what = 2;
            mHandler.sendMessageDelayed(message, 500);
        }
    };

    private Account mAccount;

    /**
     * Slide-out listener, also called directly when the window cannot be added: it removes the
     * window only if it is still attached and drops any failure. It then posts message 3, so
     * verification starts only after the tip is gone.
     */
    private Animation.AnimationListener endListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            GtaLog.i("onAnimationStart");
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            GtaLog.d("onAnimationEnd: " + System.currentTimeMillis());
            if (mWm != null && extView != null) {
                if (extView.getParent() != null) {
                    try {
                        mWm.removeViewImmediate(extView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            extView = null;
            Message message = Message.obtain();
            message.what = 3;
            mHandler.sendMessage(message);
        }
    };
    private static LoginSuccessTips instance;

    /**
     * Bound to the main looper and made with the instance, so show() can post to it from any
     * thread at once. Every message below runs on the UI thread where WindowManager and view
     * animations must be used. Codes: 1 shows, 2 slides out, 3 verifies.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showAnimation();
                    break;

                case 2:
                    // Moves from the resting offset mTopHeight up to -90/625 of the width; for a
                    // width of 1250, that is from 100 to -180.
                    Animation anim = new TranslateAnimation(0, 0, mTopHeight, -mLayoutWidth * 90 / 625);
                    anim.setDuration(500);
                    anim.setFillAfter(true);
                    anim.setAnimationListener(endListener);
                    mTipsLayout.startAnimation(anim);
                    break;

                case 3:
                    GtaLog.d("login verify" + System.currentTimeMillis());
                    LoginManager.getInstance().verify(mContext, mAccount, mAutomicBoolean, type);
                    break;
            }
        }
    };

    private String type;

    private LoginSuccessTips() {
    }

    /**
     * Not synchronized, so a race between first calls on two threads could make two instances.
     */
    public static LoginSuccessTips getInstance() {
        if (instance == null) {
            instance = new LoginSuccessTips();
        }
        return instance;
    }

    public void show(Context context, Intent data) {
        if (context == null) {
            return;
        }
        mContext = context;
        // A tip from an earlier call that is still attached is removed first, so it does not stay
        // on screen after mWm and extView are replaced below.
        if (mWm != null && extView != null && extView.getParent() != null) {
            mWm.removeView(extView);
        }
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        mWm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        extView = null;
        // For a width of 625, the tip is 104 tall and the gap is 50, or 50 / 3 = 16 (integer
        // division) when not in portrait.
        mTipHeight = 104 * mLayoutWidth / 625;
        mTopHeight = 50 * mLayoutWidth / 625;
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            mTopHeight /= 3;
        }
        // Starts 99/625 of the width above its place and ends at mTopHeight; fill-after keeps it
        // there until message 2.
        animat = new TranslateAnimation(0, 0, -mLayoutWidth * 99 / 625, mTopHeight);
        animat.setDuration(500);
        animat.setFillAfter(true);
        animat.setAnimationListener(animatListener);

        mTipsLayout = new VerifyLayout(context);
        mTipsLayout.setBackgroundColor(Color.TRANSPARENT);
        // data must carry an Account under "account", because its username is read at once.
        mAccount = ((Account) data.getSerializableExtra("account"));
        // Passed to verify unchanged in message 3.
        type = data.getStringExtra("googleRefundOrder");
        mTipsLayout.setAccountVisibility(true);
        mTipsLayout.setAccountText(mAccount.getUsername());
        GtaLog.d("小登 userName: " + mAccount.getUsername());
        // 是否验证
        mAutomicBoolean.set(true);
        GtaAnalysisUtils.getInstance().reportSecond("AutoLogin", "自动登录", "2.2");
        extView = new RelativeLayout(context);
        extView.addView(mTipsLayout);
        // Matches the window width set in getLayoutParams.
        extView.setMinimumWidth(660 * mLayoutWidth / 625);

        // addView and startAnimation must run on the UI thread, so other threads go through
        // message 1.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            GtaLog.i("current thread is main thread");
            showAnimation();
        } else {
            GtaLog.i("current thread is not main thread");
            Message m = Message.obtain();
            m.what = 1;
            mHandler.sendMessage(m);
        }
    }

    @SuppressLint("WrongConstant")
    public void showAnimation() {
        WindowManager.LayoutParams lp = getLayoutParams();
        try {
            LogUtils.i("show tips");
            mWm.addView(extView, lp);
            mTipsLayout.startAnimation(animat);
        } catch (Exception e) {
            e.printStackTrace();
            // No tip can show, so it ends here and verification still starts.
            endListener.onAnimationEnd(animat);
        }
    }

    @SuppressLint("WrongConstant")
    private WindowManager.LayoutParams getLayoutParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // The window is 660/625 of the layout width and exactly tip plus gap tall, so the tip at
        // rest fits just below the gap.
        layoutParams.width = 660 * mLayoutWidth / 625;
        layoutParams.height = mTipHeight + mTopHeight;
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable and not touch-modal, so input outside the tip still reaches the app below;
        // no-limits lets the window sit partly off screen during the slide.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        return layoutParams;
    }
}
