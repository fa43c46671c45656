/*
 * Shows a scrollable password-login form: one vertical LinearLayout inside the ScrollView holds an
 * account line, a masked password input, a "forgot password" row, a numeric captcha and a login
 * button bar, in that order. Pressing login passes two gates, the captcha's isCorrect and then the
 * account and password checks in Tools, before it hands account, password, captcha text and
 * captcha key to onLoginListener. Public setters show or hide pieces, seed the username, and show
 * or refresh the captcha. init runs from the constructor, so all public fields and setters are
 * ready once the object exists.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.GrayRoundCorner;
import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;

import java.util.Locale;

public class SecondaryGtaCenterLayout extends ScrollView {
    public RelativeLayout bottomLayout;
    public GtarcadeLoginBtuLayout mBtnLayout;
    public CaptchaLayoutNew mCaptchaLayout;
    private TextView mAccountText;
    private TextView mForgetPswText;
    /**
     * Null until setOnLoginListener is called; login clicks are ignored while it is null.
     */
    private onLoginListener mOnLoginListener;
    public InputLayoutNew mPasswordLayout;
    public LinearLayout parentLayout;

    public SecondaryGtaCenterLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * Starts GONE, so the forgot-password link appears only after setForgetPswVisible(true); the
     * 30dp right padding lines the link up with the fields.
     */
    private RelativeLayout createBottomLayout(Context context) {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        relativeLayout.setPadding(0, 0, LayoutUtils.dpToPx(context, 30), 0);
        relativeLayout.setLayoutParams(params);
        mForgetPswText = createForgetPswLayout(context);
        mForgetPswText.setText(Tools.getString(context, "gta_forgot_password"));
        relativeLayout.addView(mForgetPswText);
        relativeLayout.setVisibility(View.GONE);
        return relativeLayout;
    }

    /**
     * The link is 30dp tall and sits at the right edge, or at the left edge for "ar", with 12dp of
     * padding on the edge side.
     */
    private TextView createForgetPswLayout(Context context) {
        TextView textView = new CustomTextView(context);
        textView.setSingleLine(true);
        textView.setTextColor(0xfff79b00);
        textView.setTextSize(12);
        textView.getPaint().setFakeBoldText(true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutUtils.dpToPx(context, 30));
        // Only the language code "ar" takes this branch; every other locale uses the right-aligned
        // layout.
        if ("ar".equals(Locale.getDefault().getLanguage())) {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            textView.setPadding(LayoutUtils.dpToPx(context, 12), LayoutUtils.dpToPx(context, 12), 0, 0);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            textView.setPadding(0, LayoutUtils.dpToPx(context, 12), LayoutUtils.dpToPx(context, 12), 0);
        }
        textView.setLayoutParams(params);
        return textView;
    }

    /**
     * Each child is stored in its field before assembly because the login listener and the public
     * setters reach them through those fields.
     */
    private LinearLayout createLinearLayout(Context context) {
        RelativeLayout textLayout = createTextView(context);

        mPasswordLayout = new InputLayoutNew(context, 10);
        mPasswordLayout.setPassword(true);

        bottomLayout = createBottomLayout(context);

        mCaptchaLayout = new CaptchaLayoutNew(context);
        mCaptchaLayout.setInputType(InputType.TYPE_CLASS_NUMBER);

        mBtnLayout = new GtarcadeLoginBtuLayout(context);
        mBtnLayout.setRightText(Tools.getString(context, "gta_login"));
        mBtnLayout.setLoginButtonListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captcha is checked first; if it fails, nothing else runs. The null check
                // comes before inputLegitimate, so no validation runs when no listener is set.
                if (mCaptchaLayout.isCorrect()) {
                    if (mOnLoginListener != null && inputLegitimate()) {
                        mOnLoginListener.onClick(mAccountText.getText().toString(), mPasswordLayout.getText(),
                                mCaptchaLayout.getText(), mCaptchaLayout.getCaptchaKey());
                    }
                }
            }
        });
        // parentLayout is assigned only here, so setParentLayoutPadding works only after init has
        // run.
        parentLayout = createParentLayout(context);

        parentLayout.addView(textLayout);
        parentLayout.addView(mPasswordLayout);
        parentLayout.addView(bottomLayout);
        parentLayout.addView(mCaptchaLayout);
        parentLayout.addView(mBtnLayout);
        return parentLayout;
    }

    private LinearLayout createParentLayout(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundDrawable(new RoundCorner(context,0xf2eeeeee));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(0xfff5f5f5);
        // FrameLayout params are used because the ScrollView is the parent, and the height is
        // fixed at 222dp whatever the visible children need.
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 222)));
        return linearLayout;
    }

    /**
     * The account row has 30dp of left padding and holds a 270 by 40dp single-line text box that
     * the user cannot edit.
     */
    private RelativeLayout createTextView(Context context) {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams marams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        relativeLayout.setPadding(LayoutUtils.dpToPx(context, 30), 0, 0, 0);
        relativeLayout.setLayoutParams(marams);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutUtils.dpToPx(context, 270), LayoutUtils.dpToPx(context, 40));
        params.gravity = Gravity.CENTER;

        mAccountText = new CustomTextView(context);
        mAccountText.setSingleLine(true);
        mAccountText.setBackgroundDrawable(new GrayRoundCorner(context));
        // The filter also applies to setText, so a username of more than 50 characters passed to
        // setUsername is cut to its first 50.
        InputFilter[] filters = {new InputFilter.LengthFilter(50)};
        mAccountText.setFilters(filters);
        int padding = LayoutUtils.dpToPx(context, 17);
        mAccountText.setGravity(Gravity.CENTER_VERTICAL);
        // The 17dp padding goes on the side where the text starts: right for "ar", left otherwise.
        if ("ar".equals(Locale.getDefault().getLanguage())) {
            mAccountText.setPadding(0, 0, padding, 0);
        } else {
            mAccountText.setPadding(padding, 0, 0, 0);
        }
        mAccountText.setTextColor(0xff1b1b1b);
        mAccountText.setTextSize(12);
        mAccountText.setLayoutDirection(LAYOUT_DIRECTION_LOCALE);
        mAccountText.setTextAlignment(TEXT_ALIGNMENT_VIEW_START);
        relativeLayout.addView(mAccountText, params);
        return relativeLayout;
    }

    private void init(Context context) {
        final LinearLayout layout = createLinearLayout(context);
        addView(layout);

    }

    /**
     * Returns false at the first failing check: the account text is tested first, and the password
     * check receives the whole input layout, not just its text.
     */
    private boolean inputLegitimate() {
        String username = mAccountText.getText().toString();
        if(!Tools.isAccountLegitimate(username)){
            return false;
        }
        return Tools.isPswLegitimateEx(mPasswordLayout);
    }

    public String getUsername() {
        return mAccountText.getText().toString();
    }

    public void setButtonVisible(boolean leftVisible, boolean rightVisible) {
        mBtnLayout.setVisible(leftVisible, rightVisible);
    }

    public void setCaptchaVisibility(boolean visible) {
        mCaptchaLayout.setCaptchaVisibility(visible);
    }

    public void setForgetPswListener(OnClickListener onClickListener) {
        mForgetPswText.setOnClickListener(onClickListener);
    }

    public void setForgetPswVisible(boolean visible) {
        bottomLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnLoginListener(onLoginListener onLoginListener) {
        this.mOnLoginListener = onLoginListener;
    }

    public void setParentLayoutPadding(int left, int top, int right, int bottom) {
        parentLayout.setPadding(left, top, right, bottom);
    }

    public void setPasswordHint(String string) {
        mPasswordLayout.setHint(string);
    }

    /**
     * isShown is true only when the captcha and all its ancestors are visible, so a hidden captcha
     * is not refreshed.
     */
    public void setRefresh() {
        if (mCaptchaLayout.isShown()) {
            mCaptchaLayout.refresh();
        }
    }

    public void setUsername(String username) {
        mAccountText.setText(username);
    }

    /**
     * The first call shows the captcha with the given key; while it is already shown, it is
     * refreshed and captchaKey is not passed on.
     */
    public void showCaptcha(String captchaKey) {
        if (!mCaptchaLayout.isShown()) {
            mCaptchaLayout.show(captchaKey);
        } else {
            mCaptchaLayout.refresh();
        }
    }

    /**
     * An empty base class; callers subclass it and override onClick to receive the four login
     * values.
     */
    public static class onLoginListener {
        public void onClick(String account, String passwrod, String captchaText, String captchaKey) {

        }
    }
}
