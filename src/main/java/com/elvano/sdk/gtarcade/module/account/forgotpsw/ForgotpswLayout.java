/*
 * Builds the centred 330x310 dp form: a logo, an email field (email keyboard, at most 50
 * characters), a code field with a send link, and a next button. Neither click does any work here.
 * Each forwards both input layouts to the listener set by the caller, which reads the email and
 * code itself. A click made before its listener is set does nothing.
 */
package com.elvano.sdk.gtarcade.module.account.forgotpsw;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BaseLayout;
import com.elvano.sdk.gtarcade.common.view.ButtonLayoutCommon;
import com.elvano.sdk.gtarcade.common.view.InputLayoutCommon;

/**
 * 找回密码页面: the account email, the verification code with its "send" link (a 59 s countdown
 * kept under captcha_time_forgot_account), and a next button.
 */
public class ForgotpswLayout extends BaseLayout {
    private InputLayoutCommon mFirstInputLayout;
    private InputLayoutCommon mSecondInputLayout;
    private ButtonLayoutCommon btn;
    private SendCodeViewClickListener mSendCodeViewClickListener;
    private BtnClickListener mBtnClickListener;

    public ForgotpswLayout(Context context) {
        super(context);
        init(context);
    }

    private View createLinearLayout(Context context) {
        mFirstInputLayout = new InputLayoutCommon(context, 25);
        mFirstInputLayout.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        mFirstInputLayout.setHint(Tools.getString(context, "gta_email"));
        mFirstInputLayout.setMaxLenght(50);

        mSecondInputLayout = new InputLayoutCommon(context, 12);
        mSecondInputLayout.setHint(Tools.getString(context, "gta_input_verification_code"));
        mSecondInputLayout.addRightTextView(context, Tools.getString(context, "gta_forgot_send"));
        // The key names where the send link's countdown is kept, so each screen using the link
        // needs its own key.
        mSecondInputLayout.setSendCodeViewClickListener(context, "captcha_time_forgot_account", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both listeners get the same two layouts, leaving validation and the request to
                // the caller.
                if (mSendCodeViewClickListener != null)
                    mSendCodeViewClickListener.onClick(mFirstInputLayout, mSecondInputLayout);
            }
        });

        btn = new ButtonLayoutCommon(context, 25);
        btn.setBtnText(Tools.getString(context, "gta_next"));
        btn.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBtnClickListener != null)
                    mBtnClickListener.onClick(mFirstInputLayout, mSecondInputLayout);
            }
        });

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // The logo's top margin comes from the "logo_view_top_margin" integer resource, so it can
        // differ by configuration without code changes.
        linearLayout.addView(createLogoView(context, Tools.getInteger(context, "logo_view_top_margin", "integer")));
        linearLayout.addView(mFirstInputLayout);
        linearLayout.addView(mSecondInputLayout);
        linearLayout.addView(btn);
        return linearLayout;
    }

    private void init(Context context) {
        // Gives BaseLayout the text naming this page for its close message.
        setCloseLoginMsg("找回密码页");
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = LayoutUtils.dpToPx(context, 330);
        // Fixed height, so the four children must fit 310 dp.
        layoutParams.height = LayoutUtils.dpToPx(context, 310);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(createLinearLayout(context), layoutParams);
    }

    public void setSendCodeViewClickListener(SendCodeViewClickListener listener) {
        mSendCodeViewClickListener = listener;
    }

    public void setBtnClickListener(BtnClickListener btnClickListener) {
        mBtnClickListener = btnClickListener;
    }

    public interface SendCodeViewClickListener {
        void onClick(InputLayoutCommon firstInputLayout, InputLayoutCommon secondInputLayout);
    }

    public interface BtnClickListener {
        void onClick(InputLayoutCommon firstInputLayout, InputLayoutCommon secondInputLayout);
    }

    public interface CheckAccountListener {
        void onClick(InputLayoutCommon inputLayout);
    }
}
