/*
 * Builds the account form shown inside a scrolling container: account and password inputs with
 * error hints under each, a captcha block, a main button, a hidden agreement checkbox row and a
 * hidden bottom link row. All widgets are created once in the constructor and stacked in a single
 * vertical LinearLayout. Typing in either input hides both error hints. The button calls the
 * registered onLoginListener only after the captcha and input checks pass. The public setters and
 * getters let the screen that owns this view fill in text, listeners and visibility afterwards, so
 * they assume the constructor has finished.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.OnLoseFocusListener;

import java.util.Locale;

public class CenterScrollViewLayout extends ScrollView {
    public InputLayoutCommon mAccountLayout;//账号输入框布局——登录、注册、切换账号
    public InputErrorHintLayout mAccountErrorView;//账号错误提示布局——登录、注册、切换账号
    public InputLayoutCommon mPasswordLayout;//密码输入框布局——登录、注册、切换账号
    public InputErrorHintLayout mPasswordErrorView;//密码错误提示布局——登录、注册、切换账号
    public CaptchaLayoutNew mCaptchaLayout;//验证码布局——登录、注册、切换账号
    public ButtonLayoutCommon mBtnLayout;//按钮布局——登录、注册、切换账号
    public CheckBoxLayoutNew mProtocalLayout;//协议布局——注册
    public LinearLayout parentLayout;//中间布局
    public LinearLayout boxLayout;
    public LoginBottomLayout bottomLayout;//底部文字链接布局——登录
    private TextView mForgetPswText;
    private Context mContext;
    public OnLoseFocusListener loseFocus;

    public CenterScrollViewLayout(Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    /**
     * Creates every child widget and returns the container holding them. The order of addView
     * calls sets the order from top to bottom. Both text watchers read mAccountErrorView and
     * mPasswordErrorView only when text changes, so it is fine that those views are created
     * further down this method.
     */
    private LinearLayout createLinearLayout(Context context) {
        //账号输入框布局
        mAccountLayout = new InputLayoutCommon(context, 0, "yz_ic_email");
        mAccountLayout.setMaxLenght(50);
        mAccountLayout.mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Any edit in the account field hides both the account and the password hints, so an
            // old error does not stay on screen while the user corrects the input.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (mAccountErrorView.getVisibility() == View.VISIBLE) {
                    mAccountErrorView.setVisibility(View.GONE);
                }
                if (mPasswordErrorView.getVisibility() == View.VISIBLE) {
                    mPasswordErrorView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        mAccountLayout.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // A focused field gets the rounded background with the extra arguments and the
                // color from the "input_focus_color" resource. When focus is lost, the current
                // account text goes to loseFocus and the plain rounded background comes back.
                if (hasFocus) {
                    mAccountLayout.setBackground(new RoundCorner(0xcc030410, 45, 6,
                            Tools.getColor(view.getContext(), "input_focus_color", "color")));
                } else {
                    loseFocus.loseFocus(mAccountLayout.getText());
                    mAccountLayout.setBackground(new RoundCorner(0xcc030410, 45));
                }
            }
        });

        //账号错误提示布局
        mAccountErrorView = new InputErrorHintLayout(context);
        //密码输入框布局
        mPasswordLayout = new InputLayoutCommon(context, 12, "yz_ic_lock");
        mPasswordLayout.setPassword(true);
        mPasswordLayout.mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Same rule as the account watcher: an edit in the password field also clears both
            // hints.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (mAccountErrorView.getVisibility() == View.VISIBLE) {
                    mAccountErrorView.setVisibility(View.GONE);
                }
                if (mPasswordErrorView.getVisibility() == View.VISIBLE) {
                    mPasswordErrorView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        //密码错误提示布局
        mPasswordErrorView = new InputErrorHintLayout(context);

        //验证码布局
        mCaptchaLayout = new CaptchaLayoutNew(context);
        mCaptchaLayout.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
        //按钮布局
        mBtnLayout = new ButtonLayoutCommon(context, 20);
        mBtnLayout.setBtnText(Tools.getString(context, "gta_sign_up"));
        // The three checks short-circuit from left to right. inputLegitimate runs only when the
        // captcha is correct and a listener is set. The listener gets the account, password,
        // captcha text and captcha key all at once.
        mBtnLayout.setLoginButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCorrect() && mOnLoginListener != null && inputLegitimate()) {
                    mOnLoginListener.onClick(mAccountLayout.getText(),
                            mPasswordLayout.getText(),
                            mCaptchaLayout.getText(),
                            mCaptchaLayout.getCaptchaKey());
                }
            }
        });
        //选择框布局及底部文字链接布局
        boxLayout = createBoxs(context);
        bottomLayout = createBottomLayout(context);

        parentLayout = createParentLayout(context);
        parentLayout.addView(mAccountLayout);
        parentLayout.addView(mAccountErrorView);
        parentLayout.addView(mPasswordLayout);
        parentLayout.addView(mPasswordErrorView);
        parentLayout.addView(mCaptchaLayout);
        parentLayout.addView(mBtnLayout);
        parentLayout.addView(boxLayout);
        parentLayout.addView(bottomLayout);
        return parentLayout;
    }

    /**
     * A ScrollView can hold only one direct child, so the whole form goes in as the single
     * LinearLayout built above.
     */
    private void init(Context context) {
        addView(createLinearLayout(context));

    }

    private LoginBottomLayout createBottomLayout(Context context) {
        LoginBottomLayout bottomLayout = new LoginBottomLayout(context);
        bottomLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // The "quick_registration" text is passed for both of the first two slots, and
        // "recover_password" for the third.
        bottomLayout.setTextView(context, Tools.getString(context, "quick_registration"), Tools.getString(context, "quick_registration"), Tools.getString(context, "recover_password"));
        bottomLayout.setVisibility(View.GONE);
        return bottomLayout;
    }

    private LinearLayout createBoxs(Context context) {

        LinearLayout boxLayout = new LinearLayout(context);
        mProtocalLayout = new CheckBoxLayoutNew(context);
        String protocalText = Tools.getString(context, "gta_agree_to_use");

        // In Sawa login mode the literal "GTarcade" in the agreement text becomes "Sawa". If the
        // text does not contain that literal, it stays unchanged.
        if(Tools.isSawaLoginModel()){
            protocalText = protocalText.replace("GTarcade","Sawa");
        }
        mProtocalLayout.setClauseText(true, protocalText, 12, Color.LTGRAY);
        // This listener only logs the new state. Whether the box is checked is read on demand
        // through isChecked().
        mProtocalLayout.setOnBoxChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                GtaLog.d("CheckBox.onCheckedChanged:" + isChecked);
            }
        });
        boxLayout.addView(mProtocalLayout);
        boxLayout.setVisibility(View.GONE);
        return boxLayout;
    }

    //忘记密码文字，右对齐；阿拉伯语时左对齐
    private TextView createForgetPswLayout(Context context) {
        CustomTextView forgetView = new CustomTextView(context);
        forgetView.setTextColor(0xfff06c28);
        forgetView.setTextSize(12);
        forgetView.getPaint().setFakeBoldText(true);
        forgetView.setSingleLine(true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, LayoutUtils.dpToPx(context, 30));
        // Arabic locale puts the text on the left with a 12dp left padding. Every other language
        // puts it on the right with a 12dp right padding. Both keep a 12dp top padding.
        if ("ar".equals(Locale.getDefault().getLanguage())) {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            forgetView.setPadding(LayoutUtils.dpToPx(context, 12), LayoutUtils.dpToPx(context, 12), 0, 0);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            forgetView.setPadding(0, LayoutUtils.dpToPx(context, 12), LayoutUtils.dpToPx(context, 12), 0);
        }
        forgetView.setLayoutParams(params);
        forgetView.setId(8194);
        return forgetView;
    }

    private LinearLayout createParentLayout(Context context) {
        LinearLayout parentLayout = new LinearLayout(context);
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        // FrameLayout parameters are used because ScrollView is a FrameLayout. The height is fixed
        // at 222dp no matter how many children are visible.
        parentLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 222)));
        return parentLayout;
    }

    //------------------------------- 对外提供接口 ---------------------------------

    //点击登录的监听器
    public static class onLoginListener {
        public void onClick(String username, String password, String captcha, String captchaKey) {
        }
    }

    private onLoginListener mOnLoginListener;

    //获取用户输入的用户名
    public String getUsername() {
        return mAccountLayout.getText();
    }

    //判断输入是否合法
    private boolean inputLegitimate() {
        // The account is checked first. The password check runs only when the account passes.
        if (!Tools.isAccountLegitimate(mContext, mAccountLayout.getText())) {
            return false;
        }
        return Tools.isPswLegitimateEx(mContext, mPasswordLayout.getText());
    }

    //判断用户是否勾选协议
    public boolean isChecked() {
        return mProtocalLayout.isChecked();
    }

    //判断验证码是否正确
    public Boolean isCorrect() {
        return mCaptchaLayout.isCorrect();
    }

    //设置账号错误背景——登录、注册、切换账号
    public void setAccountErrorBackgroundStyle(Context context, boolean isError, int hintWidth) {
        mAccountErrorView.setLayoutBackgroundStyle(context, isError, hintWidth);
    }

    //设置账号错误提示左边文字——登录、注册、切换账号
    public void setAccountErrorLeft(String error) {
        mAccountErrorView.setLeftTextView(error);
    }

    //设置账号错误提示右边文字——登录、注册、切换账号
    public void setAccountErrorRight(String error) {
        mAccountErrorView.setRightTextView(error);
    }

    //设置账号错误提示右边文字的点击事件
    public void setAccountErrorRightClickListener(OnClickListener listener) {
        mAccountErrorView.setRightClickListener(listener);
    }

    // 设置账号输入框提示——登录、注册、切换账号
    public void setAccountHint(String hintText) {
        mAccountLayout.setHint(hintText);
    }

    // 设置底部布局可见性
    public void setBottomVisible(boolean isVisible) {
        if (isVisible) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    //设置登录按钮文字
    public void setButtonText(String text) {
        mBtnLayout.setBtnText(text);
    }

    //设置验证码框和刷新框的可见性——登录、注册、切换账号
    public void setCaptchaVisibility(boolean isVisible) {
        mCaptchaLayout.setCaptchaVisibility(isVisible);
    }

    //设置忘记密码的点击事件
    public void setForgetPswListener(OnClickListener listener) {
        bottomLayout.setForgetPswListener(listener);
    }

    //设置点击登录的点击事件
    public void setOnLoginListener(onLoginListener listener) {
        mOnLoginListener = listener;
    }

    //设置失去焦点的监听
    public void setOnLoseFocus(OnLoseFocusListener listener) {
        loseFocus = listener;
    }

    //设置协议的点击事件——注册
    public void setOnProtocalListener(OnClickListener listener) {
        mProtocalLayout.setOnClauseClickListener(listener);
    }

    // 设置注册按钮的点击事件——登录
    public void setOnRegisterListener(OnClickListener listener) {
        mBtnLayout.setRegisterButtonListener(listener);
    }

    //设置父布局的padding
    public void setParentLayoutPadding(int left, int top, int right, int bottom) {
        parentLayout.setPadding(left, top, right, bottom);
    }

    //设置错误密码背景——登录、注册、切换账号
    public void setPasswordErrorBackgroundStyle(Context context, boolean isError, int hintWidth) {
        mPasswordErrorView.setLayoutBackgroundStyle(context, isError, hintWidth);
    }

    //设置错误密码提示的左边文字——登录、注册、切换账号
    public void setPasswordErrorLeft(String error) {
        mPasswordErrorView.setLeftTextView(error);
    }

    //设置错误密码提示的右边文字——登录、注册、切换账号
    public void setPasswordErrorRight(String error) {
        mPasswordErrorView.setRightTextView(error);
    }

    //设置错误密码提示的右边文字的点击事件
    public void setPasswordErrorRightClickListener(OnClickListener listener) {
        mPasswordErrorView.setRightClickListener(listener);
    }

    // 设置密码输入框提示——登录、注册、切换账号
    public void setPasswordHint(String hintText) {
        mPasswordLayout.setHint(hintText);
    }


    //用于切换是否显示多选框——注册方式；没有多选框即可见性为View.GONE
    public void setProtocalVisible() {
        // The row is shown by default and stays shown when there is no config. It is hidden when
        // either getShowDialogFlag() or isShowJACompliance() is true. For example, flags false and
        // true give notShow = true, so the row is GONE.
        boolean notShow = false;
        GameConfig mGameConfig = SdkManager.getInstance().getConfig();
        if (mGameConfig != null) {
            if (SdkManager.getInstance().getConfig().getShowDialogFlag() || SdkManager.getInstance().getConfig().isShowJACompliance()) {
                Log.d("TAG_Sdk", "setProtocalVisible: " + SdkManager.getInstance().getConfig().getShowDialogFlag() + "," + SdkManager.getInstance().getConfig().isShowJACompliance());
                notShow = true;
            } else {
                notShow = false;
            }
        }
        boxLayout.setVisibility(notShow ? View.GONE : View.VISIBLE);
    }

    //刷新验证码——登录、注册、切换账号
    public void setRefresh() {
        // isShown() is true only when the captcha block and all its ancestors are visible, so a
        // hidden form never refreshes.
        if (mCaptchaLayout.isShown()) {
            mCaptchaLayout.refresh();
        }
    }

    //设置底部布局右边文字的点击事件
    public void setRightClickListener(OnClickListener listener) {
        bottomLayout.setRightClickListener(listener);
    }

    //设置账号输入框的内容——登录、注册、切换账号
    public void setUsername(String username) {
        mAccountLayout.setEditText(username);
    }

    //设置验证码框可见——登录、注册、切换账号
    public void showCaptcha(String imgSrc) {
        // The first call shows the block with imgSrc. Once it is shown, later calls only refresh
        // it, and the new imgSrc is not used.
        if (!mCaptchaLayout.isShown()) {
            mCaptchaLayout.show(imgSrc);
        } else {
            mCaptchaLayout.refresh();
        }
    }
}
