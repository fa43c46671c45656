/*
 * Shows the email-captcha step of account binding: a logo, a hint naming the target email, a code
 * input and a confirm button, centred in a 330 by 310 dp box. The back action is disabled in init,
 * so the screen is left through the confirm flow. Pressing confirm with an empty field shows a
 * toast. Otherwise the typed code goes to the listener set with setDefineListener, and nothing
 * happens if none is set.
 */
package com.elvano.sdk.gtarcade.module.account.bind.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BaseLayout;
import com.elvano.sdk.gtarcade.common.view.ButtonLayoutCommon;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.InputLayoutCommon;

/**
 * 邮箱验证码界面
 */
public class BindCaptchaLayout extends BaseLayout {
    private TextView mTextView;
    private InputLayoutCommon mCaptchaView;
    private ButtonLayoutCommon mDefineView;

    private int mLayoutWidth;
    private Context mContext;
    private OnBindDefineListener mListener;

    public BindCaptchaLayout(Context context, String bindEmail) {
        super(context);
        // mContext has to be stored before init, because the confirm handler built there uses it
        // for the toast.
        mContext = context;
        init(context, bindEmail);
    }

    private View createLinearLayout(Context context, String bindEmail) {

        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER_HORIZONTAL;
        textParams.topMargin = LayoutUtils.dpToPx(context, 25);
        textParams.leftMargin = LayoutUtils.dpToPx(context, 6);
        mTextView = createTextViewLayout(context, bindEmail);

        mCaptchaView = new InputLayoutCommon(context, 16);
        mCaptchaView.setHint(Tools.getString(context, "gta_bind_captcha_hint"));

        mDefineView = new ButtonLayoutCommon(context, 30);
        mDefineView.setBtnText(Tools.getString(context, "gta_bind_ok"));
        mDefineView.setListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at click time, so text typed after construction is what gets
                // checked and passed on.
                if (TextUtils.isEmpty(mCaptchaView.getText())) {
                    ToastUtils.show(mContext, Tools.getString(mContext, "gta_bind_captcha_hint"));
                    return;
                }
                if (mListener != null) {
                    mListener.onClick(mCaptchaView.getText());
                }
            }
        });

        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        mainLayout.addView(createLogoView(context, 25));
        mainLayout.addView(mTextView, textParams);
        mainLayout.addView(mCaptchaView);
        mainLayout.addView(mDefineView);

        return mainLayout;
    }

    private TextView createTextViewLayout(Context context, String bindEmail) {

        TextView textView = new CustomTextView(context);
        // The resource string is a format pattern, and the bind email fills its placeholder.
        textView.setText(String.format(Tools.getString(context, "gta_bind_captcha_recommend"), bindEmail));
        textView.setTextColor(Color.LTGRAY);
        textView.setTextSize(12);
        return textView;
    }

    private void init(Context context,String bindEmail) {
        setCloseLoginMsg("绑定邮箱验证码页");
        getTitle().setIsCallBack(false);//验证码成功之前不允许返回
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageParams.width = LayoutUtils.dpToPx(context,330) ;
        imageParams.height  = LayoutUtils.dpToPx(context,310) ;
        imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        View  captchaLayout  = createLinearLayout(context,bindEmail);
        this.addView(captchaLayout, imageParams);
    }

    /**
     * Can be set or replaced at any time, because the confirm handler reads mListener on each
     * click.
     */
    public void setDefineListener(OnBindDefineListener listener) {
        mListener = listener;
    }

    /**
     * Receives the non-empty code the user entered.
     */
    public interface OnBindDefineListener {
        void onClick(String verifyCode);
    }


}
