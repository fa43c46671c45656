/*
 * Builds a title bar 312 dp wide, centred, with 32 dp back and close icons at the start and end
 * edges. Between them is a single-line title text that starts hidden. Both icons get touch
 * listeners that show a grey rounded highlight while pressed and clear it on release or cancel.
 * The listeners do not consume the event, so click listeners still fire. Back sets
 * Constants.EXIT_TYPE to 1 and calls the host Activity's onBackPressed. The default close handler
 * works only inside an SdkActivity: it sets EXIT_TYPE, then, according to flags the caller set,
 * cancels login, rejects the agreement or fails the payment setting, and finally finishes the
 * Activity. setOnBackPressed or setCloseClickListener replace the matching handler.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.account.pay.JaPayComplianceManager;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.login.LoginManager;

import java.util.Locale;

public class TitleLayoutNew extends RelativeLayout {

    private View mCloseView;
    public ImageView mImageView;
    private TextView mTitle;
    /**
     * Defaults to true, so closing cancels login unless the caller clears it or the stored
     * is_game_called preference is true.
     */
    private boolean isCallBack = true;
    /**
     * When set, closing calls noAgreeUserAgreement and reports the agreement page as closed.
     */
    private boolean isUserAgreementCallback = false;
    private boolean isJaPayCallBack = false;
    /**
     * Empty until set. It is passed both to loginCancel and to the analytics reports.
     */
    private String colseLoginMsg = "";


    /**
     * The touch listeners never call performClick themselves; they return false so the framework's
     * click handling still runs. The annotation silences the lint warning about this.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void init(Context mContext) {
        mImageView = createImageView(mContext);
        // Returning false leaves the event to the click listener; only DOWN sets the highlight and
        // only UP or CANCEL clears it.
        mImageView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // A new 16 dp rounded drawable is created on each press, replacing whatever
                    // background the icon had.
                    mImageView.setBackground(new RoundCorner(0xFFDEDCDC, LayoutUtils.dpToPx(mContext, 16)));
                    GtaLog.debugLog("按下返回按钮");
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    mImageView.setBackgroundColor(Color.TRANSPARENT);
                    GtaLog.debugLog("抬起返回按钮");
                }
                return false;
            }
        });
        mImageView.setOnClickListener(mDefaultBackPressed);

        mTitle = createTitleTextView(mContext);
        mCloseView = createCloseView(mContext);
        // Same highlight logic as the back icon, applied to the close icon.
        mCloseView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mCloseView.setBackground(new RoundCorner(0xFFDEDCDC, LayoutUtils.dpToPx(mContext, 16)));
                    GtaLog.debugLog("按下关闭按钮");
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    mCloseView.setBackgroundColor(Color.TRANSPARENT);
                    GtaLog.debugLog("抬起关闭按钮");

                }
                return false;
            }
        });

        addView(mImageView);
        addView(mTitle);
        addView(mCloseView);


        // MATCH_PARENT is overridden to a fixed 312 dp width. Height still wraps the 32 dp icons
        // and the title.
        LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParam.width = LayoutUtils.dpToPx(mContext, 312);
        titleParam.gravity = Gravity.CENTER;
        setLayoutParams(titleParam);
    }

    /**
     * Replaces the default close listener, so none of the flag-driven calls or the finish happen
     * unless the new listener does them.
     */
    public void setCloseClickListener(OnClickListener listener) {
        mCloseView.setOnClickListener(listener);
    }

    public void setOnBackPressed(OnClickListener listener) {
        mImageView.setOnClickListener(listener);
    }

    public void setEnableBack(boolean enable) {
        mImageView.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setEnableClose(boolean enable) {
        mCloseView.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setIsJaPayCallBack(boolean isJaPayCallBack) {
        this.isJaPayCallBack = isJaPayCallBack;
    }

    public void setIsCallBack(boolean isCallBack) {
        this.isCallBack = isCallBack;
    }

    public void setIsUserAgreementCallback(boolean isUserAgreementCallback) {
        this.isUserAgreementCallback = isUserAgreementCallback;
    }

    public void setColseLoginMsg(String colseLoginMsg) {
        this.colseLoginMsg = colseLoginMsg;
    }

    public void setTitleTextColor(int color) {
        mTitle.setTextColor(color);
    }

    public void setTitleTextVisibility(boolean enable) {
        mTitle.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setTitleText(String text) {
        mTitle.setText(text);
    }

    public void setCloseImageDrawable(Drawable drawable) {
        // The check passes for the view built here, because createCloseView returns an ImageView.
        if (mCloseView instanceof ImageView) {
            ((ImageView) mCloseView).setImageDrawable(drawable);
        }
    }

    /**
     * The value is passed through LayoutUtils.PxToDp, then spToPx, and the result is applied as a
     * pixel size.
     */
    public void setTitleTextSize(Context context, float size) {
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.spToPx(context, LayoutUtils.PxToDp(context, size)));
    }

    public TitleLayoutNew(Context context) {
        super(context);
        init(context);
    }

    private OnClickListener mDefaultBackPressed = new OnClickListener() {

        @Override
        public void onClick(View v) {
            Context context = getContext();
            if (context instanceof Activity) {
                Constants.EXIT_TYPE = 1;
                ((Activity) context).onBackPressed();
            }
        }
    };

    private ImageView createImageView(Context context) {
        // These MATCH_PARENT values are placeholders; the width and height below set a 32 dp
        // square.
        LayoutParams backParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        backParam.addRule(CENTER_VERTICAL);
        backParam.addRule(ALIGN_PARENT_START);
        backParam.width = LayoutUtils.dpToPx(context, 32);
        backParam.height = LayoutUtils.dpToPx(context, 32);

        ImageView backButton = new ImageView(context);
        backButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        backButton.setAdjustViewBounds(true);
        backButton.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_title_back"));
        // 10 dp on each side leaves a 12 dp area for the drawable.
        int padding = LayoutUtils.dpToPx(context, 10);
        backButton.setPadding(padding, padding, padding, padding);
        backButton.setLayoutParams(backParam);
        String language = Locale.getDefault().getLanguage();
        if ("ar".equals(language)) {
            backButton.setRotation(180);
        }
        return backButton;
    }

    private TextView createTitleTextView(Context context) {
        LayoutParams textParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParam.addRule(CENTER_IN_PARENT);
        CustomTextView titleTextView = new CustomTextView(context);
        titleTextView.setSingleLine(true);
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setTextColor(0xFFFF6815);
        // Single line plus a 240 dp cap keeps a long title clear of the icons. Centred in the 312
        // dp bar, it leaves (312 - 240) / 2 = 36 dp on each side, more than each 32 dp icon.
        titleTextView.setMaxWidth(LayoutUtils.dpToPx(context, 240));
        // This overload uses sp, so the title follows the user's font scale. setTitleTextSize
        // replaces it with a pixel size.
        titleTextView.setTextSize(14);
        // Stays hidden until setTitleTextVisibility(true) is called.
        titleTextView.setVisibility(GONE);
        titleTextView.setLayoutParams(textParam);
        return titleTextView;
    }

    private View createCloseView(final Context context) {
        LayoutParams closeParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        closeParam.addRule(CENTER_VERTICAL);
        closeParam.addRule(ALIGN_PARENT_END);
        closeParam.width = LayoutUtils.dpToPx(context, 32);
        closeParam.height = LayoutUtils.dpToPx(context, 32);

        ImageView webView = new ImageView(context);
        webView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        webView.setAdjustViewBounds(true);
        webView.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_title_close"));

        int padding = LayoutUtils.dpToPx(context, 10);
        webView.setPadding(padding, padding, padding, padding);
        webView.setLayoutParams(closeParam);

        webView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (context instanceof SdkActivity) {
                    Constants.EXIT_TYPE = 1;
                    // Unlike the agreement case, this branch has no code-231 variant; login is
                    // always cancelled with only the message.
                    if (!PreferenceTools.getBoolean(context, "gta_eu_data", "is_game_called") && isCallBack) {
                        LoginManager.getInstance().loginCancel(colseLoginMsg);
                        GtaAnalysisUtils.getInstance().reportThird("OverLogin", "用户关闭登录页", "4.3.9", colseLoginMsg);
                    }
                    // Here noAgreeUserAgreement runs before the analytics report is sent.
                    if (isUserAgreementCallback) {
                        UiManager.getInstance().noAgreeUserAgreement();
                        GtaAnalysisUtils.getInstance().reportThird("ClosePrivacy", "用户关闭隐私页", "4.1.1", colseLoginMsg);
                    }
                    if (isJaPayCallBack) {
                        JaPayComplianceManager.getInstance().settingFailed();
                    }
                    ((Activity) context).finish();
                }
            }
        });

        return webView;
    }
}
