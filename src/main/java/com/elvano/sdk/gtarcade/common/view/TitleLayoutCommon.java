/*
 * Builds a title bar with 63 dp back and close icons pinned to the start and end edges. A tap on
 * back sets Constants.EXIT_TYPE to 1 and calls the host Activity's onBackPressed. A tap on close
 * inside an SdkActivity does three things in order. It first notifies the optional OnCloseListener
 * and sets EXIT_TYPE. Then, depending on flags the caller set, it cancels login, rejects the user
 * agreement or fails the payment setting, with analytics reports for the first two. Last, it
 * finishes the Activity. The flags and colseLoginMsg are read when the tap happens, so they must
 * be set before the user taps close.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.account.pay.JaPayComplianceManager;
import com.elvano.sdk.gtarcade.module.base.OnCloseListener;
import com.elvano.sdk.gtarcade.module.login.LoginManager;

import java.util.Locale;

public class TitleLayoutCommon extends RelativeLayout {
    /**
     * Public, so callers can reach the back icon directly as well as through the setters.
     */
    public ImageView mImageView;
    private View mCloseView;
    /**
     * Defaults to true, so closing cancels login unless a caller turns this off or the stored
     * preference says otherwise.
     */
    private boolean isCallBack = true;
    /**
     * Chooses which loginCancel overload runs on close: the one with code 231, or the one that
     * takes only the message.
     */
    private boolean isUserAgreement = false;
    private boolean isUserAgreementCallback = false;
    private boolean isJaPayCallBack = false;
    /**
     * Passed both to loginCancel and to the analytics events. It stays an empty string unless set.
     */
    private String colseLoginMsg = "";
    private final int ID_LINE = 5;

    public TitleLayoutCommon(Context context) {
        super(context);
        init(context);
    }

    /**
     * Null by default, and close then skips the notification. When set, it runs before any other
     * close handling.
     */
    public OnCloseListener onCloseListener;

    public void setOnCloseListener(OnCloseListener listener) {
        this.onCloseListener = listener;
    }


    @SuppressLint("ClickableViewAccessibility")
    private void init(Context context) {
        mImageView = createImageView(context);
        mImageView.setOnClickListener(mDefaultBackPressed);
        mCloseView = createCloseView(context);
        addView(mImageView);
        addView(mCloseView);

        // Full width, height from content, and a 4 dp top margin.
        LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParam.topMargin = LayoutUtils.dpToPx(context, 4);
        //增加刘海屏适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && Tools.isNotchScreen(context)) {
            titleParam.rightMargin = LayoutUtils.dpToPx(context,27);
            titleParam.leftMargin = LayoutUtils.dpToPx(context,27);
        }else {
            titleParam.leftMargin = LayoutUtils.dpToPx(context,7);
            titleParam.rightMargin = LayoutUtils.dpToPx(context,7);
        }

        setLayoutParams(titleParam);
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

    public void setIsCallBack(boolean isCallBack) {
        this.isCallBack = isCallBack;
    }

    public void setIsUserAgreement(boolean isUserAgreement) {
        this.isUserAgreement = isUserAgreement;
    }

    public void setIsUserAgreementCallback(boolean isUserAgreementCallback) {
        this.isUserAgreementCallback = isUserAgreementCallback;
    }

    public void setIsJaPayCallBack(boolean isJaPayCallBack) {
        this.isJaPayCallBack = isJaPayCallBack;
    }

    public void setColseLoginMsg(String colseLoginMsg) {
        this.colseLoginMsg = colseLoginMsg;
    }

    private View.OnClickListener mDefaultBackPressed = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Context context = getContext();
            if (context instanceof Activity) {
                // Set before onBackPressed, so it already holds 1 while the Activity handles the
                // back press.
                Constants.EXIT_TYPE = 1;
                ((Activity) context).onBackPressed();
            }
        }
    };

    private ImageView createImageView(Context context) {
        LayoutParams backParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        backParam.addRule(CENTER_VERTICAL);
        backParam.addRule(ALIGN_PARENT_START);

        // These replace the WRAP_CONTENT values above, giving a 63 dp square.
        backParam.width = LayoutUtils.dpToPx(context, 63);
        backParam.height = LayoutUtils.dpToPx(context, 63);

        ImageView backButton = new ImageView(context);
        backButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        backButton.setAdjustViewBounds(true);
        backButton.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_back"));
        // 15 dp on every side leaves a 33 dp square for the drawable inside the 63 dp box.
        int padding = LayoutUtils.dpToPx(context, 15);
        backButton.setPadding(padding, padding, padding, padding);
        // Clips the image to the area inside the padding so a scaled drawable cannot draw over it.
        backButton.setCropToPadding(true);
        backButton.setLayoutParams(backParam);
        String language = Locale.getDefault().getLanguage();
        if ("ar".equals(language)) {
            backButton.setRotation(180);
        }
        return backButton;
    }

    private View createCloseView(final Context context) {
        LayoutParams closeParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeParam.addRule(CENTER_VERTICAL);
        closeParam.addRule(ALIGN_PARENT_END);
        closeParam.width = LayoutUtils.dpToPx(context, 63);
        closeParam.height = LayoutUtils.dpToPx(context, 63);

        ImageView webView = new ImageView(context);
        webView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        webView.setAdjustViewBounds(true);
        webView.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_close"));

        int padding = LayoutUtils.dpToPx(context, 15);
        webView.setPadding(padding, padding, padding, padding);
        webView.setCropToPadding(true);
        webView.setLayoutParams(closeParam);
        webView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Every step below runs only in an SdkActivity. In other hosts, close does nothing
                // at all.
                if (context instanceof SdkActivity) {
                    if (null != onCloseListener) {
                        onCloseListener.onClose();
                    }
                    Constants.EXIT_TYPE = 1;
                    // Skipped when the boolean stored as is_game_called in gta_eu_data is true, or
                    // when isCallBack is false.
                    if (!PreferenceTools.getBoolean(context, "gta_eu_data", "is_game_called") && isCallBack) {
                        // With isUserAgreement set, login is cancelled with code 231 and the
                        // message; otherwise only the message is passed.
                        if (isUserAgreement) {
                            LoginManager.getInstance().loginCancel(231, colseLoginMsg);
                        } else {
                            LoginManager.getInstance().loginCancel(colseLoginMsg);
                        }
                        GtaAnalysisUtils.getInstance().reportThird("OverLogin", "用户关闭登录页", "4.3.9", colseLoginMsg);
                    }
                    // Checked on its own, apart from the login branch, so a single tap can cancel
                    // login, reject the agreement and fail the payment setting.
                    if (isUserAgreementCallback) {
                        GtaAnalysisUtils.getInstance().reportThird("ClosePrivacy", "用户关闭隐私页", "4.1.1", colseLoginMsg);
                        UiManager.getInstance().noAgreeUserAgreement();
                    }
                    // The last flag check; after it the Activity is finished whatever the flags
                    // were.
                    if(isJaPayCallBack){
                        JaPayComplianceManager.getInstance().settingFailed();
                    }
                    ((Activity) context).finish();
                }
            }
        });

        return webView;
    }
}
