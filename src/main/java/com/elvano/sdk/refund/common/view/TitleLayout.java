/*
 * Builds a 312dp-wide title bar with a back icon at the start, a centred title hidden by default
 * and a close icon at the end. init gives both icons touch listeners that paint a rounded
 * highlight on press and clear it on release; these return false, so the normal click still fires.
 * The back icon asks the hosting Activity to go back. The close icon ends the refund screen, using
 * the flags set through setRefundOrder and setIsForceShowRefundOrder to choose which
 * RefundOrderManager callback to fire. Those flags are read only at click time.
 */
package com.elvano.sdk.refund.common.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ads.webview.AdLogger;

import com.elvano.sdk.refund.RefundSdkActivity;
import com.elvano.sdk.refund.base.RefundOrderData;
import com.elvano.sdk.refund.common.RefundLog;
import com.elvano.sdk.refund.common.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.refund.common.util.LayoutUtils;
import com.elvano.sdk.refund.config.SdkConfig;
import com.elvano.sdk.refund.constant.Constants;
import com.elvano.sdk.refund.module.RefundOrderManager;

import java.util.Locale;

public class TitleLayout extends RelativeLayout {

    private View mCloseView;
    public ImageView mImageView;
    private TextView mTitle;
    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null
     * and is passed as null to guideFillingOrder.
     */
    private RefundOrderData mRefundOrderData;
    /**
     * Read by the close handler: when true, closing fires the failure callback rather than the
     * finish callback, unless the guide-filling branch applies first.
     */
    private boolean isForceShowRefundOrder = false;
    /**
     * Chooses which branch the close handler takes: the refund order screen (true) or the guide
     * screen (false).
     */
    private boolean isRefundOrder = false;
    /**
     * Default back action; it does nothing when the view's context is not an Activity itself, such
     * as an application context.
     */
    private View.OnClickListener mDefaultBackPressed = new OnClickListener() {

        @Override
        public void onClick(View v) {
            Context context = getContext();
            if (context instanceof Activity) {
                // EXIT_TYPE is set before onBackPressed, so the value is already in place when the
                // back handling runs.
                Constants.EXIT_TYPE = 1;
                ((Activity) context).onBackPressed();
            }
        }
    };

    public TitleLayout(Context context, RefundOrderData refundOrderData) {
        super(context);
        this.mRefundOrderData = refundOrderData;
        init(context);
    }

    public TitleLayout(Context context) {
        super(context);
        init(context);
    }

    private View createCloseView(final Context context) {
        // The sizes set below overwrite the MATCH_PARENT values, leaving a 32dp square aligned to
        // the parent's end.
        RelativeLayout.LayoutParams imageViewLp = AdLogger.createLayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, RelativeLayout.ALIGN_PARENT_END);

        imageViewLp.width = LayoutUtils.dpToPx(context, 32);
        imageViewLp.height = LayoutUtils.dpToPx(context, 32);
        ImageView close = new ImageView(context);
        close.setScaleType(ImageView.ScaleType.FIT_CENTER);
        close.setAdjustViewBounds(true);
        close.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_title_close"));

        // 10dp padding on each side of the 32dp box leaves a 12dp area for the icon itself (32 - 2
        // × 10).
        int padding = LayoutUtils.dpToPx(context, 10);
        close.setPadding(padding, padding, padding, padding);
        close.setLayoutParams(imageViewLp);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler acts only when the context is a RefundSdkActivity; with any other
                // context a tap does nothing, not even setting EXIT_TYPE.
                if (context instanceof RefundSdkActivity) {
                    Constants.EXIT_TYPE = 1;//点击关闭关闭Activity
                    RefundLog.debugLog("玩家点击了关闭按钮");
                    // On the refund screen, if both SdkConfig switches are on, the player is sent
                    // on to guideFillingOrder and GOOGLE_ORDER_MODEL_EXIT becomes 1. Otherwise a
                    // forced screen reports failure and a non-forced one reports a finish. For
                    // example, isAllOpen true, isOtherRefundStatus false and forced true leads to
                    // googleOrderFailedCallback.
                    if (isRefundOrder) {//关闭的是补单
                        boolean isAllOpen = SdkConfig.getInstance().isAllOpen();
                        boolean isOtherRefundStatus = SdkConfig.getInstance().isOtherRefundStatus();
                        if (isAllOpen && isOtherRefundStatus) {
                            RefundOrderManager.getInstance().guideFillingOrder(context, mRefundOrderData);
                            Constants.GOOGLE_ORDER_MODEL_EXIT = 1;
                        } else if (isForceShowRefundOrder) {
                            RefundOrderManager.getInstance().googleOrderFailedCallback();
                        } else {
                            RefundOrderManager.getInstance().googleOrderFinishCallback("玩家主动关闭了补单界面");
                        }
                    } else {
                        if (isForceShowRefundOrder) {
                            RefundOrderManager.getInstance().googleOrderFailedCallback();
                        } else {
                            RefundOrderManager.getInstance().googleOrderFinishCallback("玩家主动关闭了引导补单界面");
                        }
                    }
                    ((Activity) context).finish();
                }

            }
        });
        return close;
    }

    private ImageView createImageView(Context context) {
        LayoutParams imageViewLp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        imageViewLp.addRule(RelativeLayout.CENTER_VERTICAL);
        imageViewLp.addRule(RelativeLayout.ALIGN_PARENT_START);
        imageViewLp.width = LayoutUtils.dpToPx(context, 32);
        imageViewLp.height = LayoutUtils.dpToPx(context, 32);
        ImageView back = new ImageView(context);
        back.setScaleType(ImageView.ScaleType.FIT_CENTER);
        back.setAdjustViewBounds(true);
        back.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_title_back"));
        int padding = LayoutUtils.dpToPx(context, 10);
        back.setPadding(padding, padding, padding, padding);
        back.setLayoutParams(imageViewLp);
        // The back arrow is mirrored for Arabic. The check reads the JVM default locale, not the
        // view's layout direction.
        if ("ar".equals(Locale.getDefault().getLanguage())) {
            back.setRotation(180);
        }
        return back;
    }

    private TextView createTitleTextView(Context context) {
        RelativeLayout.LayoutParams textLp = AdLogger.createLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, RelativeLayout.CENTER_IN_PARENT);

        CustomTextView textView = new CustomTextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xFFFF6815);
        textView.setMaxWidth(LayoutUtils.dpToPx(context, 240));
        textView.setTextSize(14);
        // Starts hidden; setting text alone does not show it until setTitleTextVisibility(true) is
        // called.
        textView.setVisibility(View.GONE);
        textView.setLayoutParams(textLp);

        return textView;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init(final Context context) {

        mImageView = createImageView(context);
        // The touch listener only paints feedback. Returning false leaves the event unconsumed, so
        // the click listener still receives the tap.
        mImageView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // A 16dp corner radius on a 32dp view turns the highlight into a circle.
                    mImageView.setBackground(new RoundCorner(0xFFDEDCDC,
                            LayoutUtils.dpToPx(context, 16)));
                    RefundLog.debugLog("按下返回按钮");
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mImageView.setBackgroundColor(Color.TRANSPARENT);
                    RefundLog.debugLog("抬起返回按钮");
                }
                return false;
            }
        });

        // This is the default back behaviour; setOnBackPressed replaces it.
        mImageView.setOnClickListener(mDefaultBackPressed);

        mTitle = createTitleTextView(context);

        mCloseView = createCloseView(context);
        mCloseView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mCloseView.setBackground(new RoundCorner(0xFFDEDCDC,
                            LayoutUtils.dpToPx(context, 16)));
                    RefundLog.debugLog("按下关闭按钮");
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mCloseView.setBackgroundColor(Color.TRANSPARENT);
                    RefundLog.debugLog("抬起关闭按钮");
                }
                return false;
            }
        });

        addView(mImageView);
        addView(mTitle);
        addView(mCloseView);
        // The bar gives itself LinearLayout params, so it expects a LinearLayout parent, where it
        // is centred. The MATCH_PARENT width passed in is then overwritten with a fixed 312dp.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        lp.width = LayoutUtils.dpToPx(context, 312);
        lp.gravity = Gravity.CENTER;
        setLayoutParams(lp);
    }

    public void setTitleText(String text) {
        this.mTitle.setText(text);
    }

    public void setTitleTextColor(int color) {
        mTitle.setTextColor(color);
    }

    public void setTitleText(SpannableStringBuilder text) {
        this.mTitle.setText(text);
    }

    /**
     * Replaces the default Activity back action; the press highlight stays because it is a
     * separate touch listener.
     */
    public void setOnBackPressed(View.OnClickListener listener) {
        mImageView.setOnClickListener(listener);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden icon takes up no space.
     */
    public void setEnableBack(boolean enable) {
        mImageView.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setEnableClose(boolean enable) {
        mCloseView.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setTitleTextVisibility(boolean isVisible) {
        mTitle.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * Read only when the close icon is tapped, so it may be changed at any time before then.
     */
    public void setIsForceShowRefundOrder(boolean isForceShowRefundOrder) {
        this.isForceShowRefundOrder = isForceShowRefundOrder;
    }

    public void setRefundOrder(boolean refundOrder) {
        isRefundOrder = refundOrder;
    }
}
