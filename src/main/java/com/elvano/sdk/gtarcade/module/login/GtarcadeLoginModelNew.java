/*
 * Runs the account login screen: it builds the login layout, reads the intent extras and wires the
 * layout's register, login, forgot-password and focus-loss callbacks. A login click goes to
 * LoginManager.loginRequest with mLoginErrorListener. Error codes 15 and 17 lead to a captcha:
 * either a Geetest challenge, whose result CaptchaManager checks before the login is retried with
 * the returned verify token, or the layout's graphic captcha. Every deliberate exit sets the
 * shared static Constants.GTARCADE_LOGIN_MODEL_EXIT to 1 before leaving, so onDestroy can tell an
 * abnormal close from a normal one.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.geetest.captcha.GTCaptcha4Client;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CenterScrollViewLayout;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.account.forgotpsw.ForgotpswManager;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.OnLoseFocusListener;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.module.base.response.SessionResponse;
import com.elvano.sdk.gtarcade.module.login.view.GtarcadeLoginLayoutNew;
import com.elvano.sdk.gtarcade.module.register.AccountStatus;
import com.elvano.sdk.gtarcade.module.register.CaptchaManager;
import com.elvano.sdk.gtarcade.module.register.CaptchaResponse;
import com.elvano.sdk.gtarcade.module.register.RegisterManager;

import org.json.JSONObject;

/**
 * 账号登录UI
 */

public class GtarcadeLoginModelNew extends BaseModel {

    /**
     * Layout created in the constructor and set as the activity content; every listener below
     * reads or updates it.
     */
    private GtarcadeLoginLayoutNew mLayout;
    /**
     * Passed unchanged to each loginRequest call; it is read from the intent and never changed
     * afterwards.
     */
    private boolean isSelfSingleLogin;
    /**
     * Holds the last non-empty verify code typed on a login click, so the graphic captcha can be
     * shown again with that key after a captcha error.
     */
    private String mCaptchaKey = "";

    /**
     * Kept as a field so the failure branch can cancel it and onDestroy can destroy it; it stays
     * null until a Geetest challenge is started.
     */
    private GTCaptcha4Client gtCaptcha4Client;
    //失败计数
    private int failedSum = 0;


    // 是否显示关闭按钮
    private boolean showClose;
    // 返回时跳转的界面
    private String goToPage = "";

    public GtarcadeLoginModelNew(SdkActivity activity, Intent intent) {
        mSdkActivity = activity;
        // 重置全局变量
        Constants.GTARCADE_LOGIN_MODEL_EXIT = 0;
        // Consecutive Geetest failures start from zero on each new screen; the count is reset only
        // here and after the fifth failure.
        failedSum = 0;

        mLayout = new GtarcadeLoginLayoutNew(activity);
        // The layout must be set as the content before the listeners are attached, because the
        // listeners call back into it.
        mSdkActivity.setContentView(mLayout);
        mLayout.setOnLoseFocus(onLoseFocus);

        // 获取参数
        showClose = intent.getBooleanExtra("show_close", false);
        // May be null when the extra is absent; getBackModel uses TextUtils.isEmpty, which treats
        // null and "" the same.
        goToPage = intent.getStringExtra("go_to_page");
        isSelfSingleLogin = intent.getBooleanExtra("is_self_single_login", false);


        // 注册监听
        mLayout.setRegisterListener(mRegisterListener);
        // The bottom register button and the register hint in the account error view share one
        // listener, which tells them apart by view id.
        mLayout.setAccountErrorClickListener(mRegisterListener);
        mLayout.setOnLoginListener(mLoginListener);
        mLayout.setForgetPswListener(mForgetPswListener);
        // The password error view's right-side click also opens forgot password.
        mLayout.setPasswordErrorRightClickListener(mForgetPswListener);
        GtaAnalysisUtils.getInstance().reportSecond("OpenLogin",
                "打开登录页面",
                "2.4");
    }

    /**
     * Runs when the account field loses focus: it asks the server whether the account exists and
     * marks the field as an error only when it does not.
     */
    private OnLoseFocusListener onLoseFocus = new OnLoseFocusListener() {
        @Override
        public void loseFocus(final String newAccount) {
            // Empty input is only logged, so no request is sent for a blank field.
            if (TextUtils.isEmpty(newAccount)) {
                GtaLog.debugLog("输入账号为空");
                return;
            }
            RegisterManager.getInstance().checkAccount(mSdkActivity, newAccount, false,
                    new OnRequestListener<AccountStatus>() {

                        @Override
                        public void onSuccess(AccountStatus response) {
                            // An existing account changes nothing here; only a missing one shows
                            // the error view.
                            if (!response.isExist()) {
                                mLayout.setAccountErrorView(mSdkActivity, true,
                                        -1630922);
                            }
                        }
                    });
        }
    };

    private View.OnClickListener mRegisterListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The two ids only choose which analytics event is sent; both paths then go on to the
            // register screen.
            if (view.getId() == 4097) {
                GtaAnalysisUtils.getInstance().reportLogin(mSdkActivity,
                        "点击底部注册",
                        "gta",
                        "registerbt",
                        "1"
                );
            } else if (view.getId() == 8193) {
                GtaAnalysisUtils.getInstance().reportLogin(mSdkActivity,
                        "点击账号已注册提示中的注册引导",
                        "gta",
                        "logintore",
                        "1"
                );
            }
            // Marks this exit as deliberate so onDestroy does not report a failed login.
            Constants.GTARCADE_LOGIN_MODEL_EXIT = 1;
            mSdkActivity.finish();
            // Passes this class's full name, presumably so the register flow can return here.
            UiManager.getInstance().register(mSdkActivity.getApplicationContext(),
                    "com.elvano.sdk.gtarcade.module.login.GtarcadeLoginModelNew");
        }
    };

    /**
     * Every login click is sent straight to LoginManager; the outcome arrives through
     * mLoginErrorListener when it is an error.
     */
    private CenterScrollViewLayout.onLoginListener mLoginListener = new CenterScrollViewLayout.onLoginListener() {
        @Override
        public void onClick(String name, String password, String verifyType, String verifyCode) {
            GtaAnalysisUtils.getInstance().reportSecond("SdkLoginVerify",
                    "渠道开始登录",
                    "2.5");
            // A blank code keeps the previous key, so a click without a captcha code does not
            // clear it.
            if (!TextUtils.isEmpty(verifyCode)) {
                mCaptchaKey = verifyCode;
            }
            LoginManager.getInstance().loginRequest(mSdkActivity, name, password, verifyType, verifyCode,
                    isSelfSingleLogin, mLoginErrorListener);
        }
    };

    /**
     * Sorts login errors into three paths: plain errors shown in the layout, a Geetest challenge,
     * or the graphic captcha.
     */
    private onLoginErrorListener mLoginErrorListener = new onLoginErrorListener() {
        @Override
        public void onError(SessionResponse sessionResponse, int code, String msg, String username, String password) {
            // 15、17 需要验证码, 其余错误直接在界面提示
            if (code != 15 && code != 17) {
                // Only 201 (account view) and 203 (password view) get a dedicated error view; any
                // other code besides 15 and 17 just refreshes the layout.
                if (code == 201) {
                    mLayout.setAccountErrorView(mSdkActivity, true,
                            -1630922);
                    GtaAnalysisUtils.getInstance().reportLogin(mSdkActivity,
                            "调出账号不存在提示",
                            "gta",
                            "accountempty",
                            "2"
                    );
                } else if (code == 203) {
                    mLayout.setPasswordErrorView(mSdkActivity, true,
                            -1630922);
                    GtaAnalysisUtils.getInstance().reportLogin(mSdkActivity,
                            "调出密码错误提示",
                            "gta",
                            "passwordwrong",
                            "2"
                    );
                }
                mLayout.setRefresh();
                return;
            }
            // Every part of the chain is checked for null; a missing session or any captcha type
            // other than "GT" falls through to the graphic captcha.
            if (sessionResponse != null && sessionResponse.getSession() != null
                    && "GT".equals(sessionResponse.getSession().getCaptchaType())) {
                // 极验
                verifyWithCaptcha(username, password);
                // The graphic captcha area is hidden while the Geetest challenge is used instead.
                mLayout.setCaptchaVisibility(false);
                return;
            }

            // 图形验证码
            GtaAnalysisUtils.getInstance().reportFourth("GtaLgCaptchaUZ",
                    "登录调用图形验证码",
                    "2.3.2.4");

            // The key saved on the last login click with a code is passed in; it is still "" if no
            // code was ever entered.
            mLayout.showCaptcha(mCaptchaKey);
            if (null != sessionResponse) {
                ToastUtils.show(mSdkActivity, sessionResponse.getDesc());
            }
        }
    };


    /**
     * 点击 忘记密码
     */
    private View.OnClickListener mForgetPswListener = new View.OnClickListener() {
        // Does nothing unless a forgot-password configuration exists, so the click is ignored when
        // SdkConfig has none.
        @Override
        public void onClick(View view) {
            if (SdkConfig.getInstance().getForgetPswConfig() != null) {
                Constants.GTARCADE_LOGIN_MODEL_EXIT = 1;

                mSdkActivity.finish();
                // 点击进入
                GtaAnalysisUtils.getInstance().reportFirst("Basic",
                        "基础功能",
                        "10");
                GtaAnalysisUtils.getInstance().reportSecond("Retrieve Password",
                        "选择找回密码",
                        "10.1");
                // The account currently typed in the layout is passed on, so the forgot-password
                // flow can start from it.
                ForgotpswManager.getInstance().forgotPassword(
                        mSdkActivity, mLayout.getUsername(),
                        "com.elvano.sdk.gtarcade.module.login.GtarcadeLoginModelNew");
            }
        }
    };

    /**
     * @param username 用户账号
     * @param psw      用户密码
     */
    private void verifyWithCaptcha(final String username, final String psw) {
        // 第四层 极验
        GtaAnalysisUtils.getInstance().reportFourth("GtaLgCaptchaGT", "调起极验验证码弹窗",
                "2.3.2.1");

        // Each call creates a new client and replaces the field, so onDestroy destroys only the
        // latest one.
        gtCaptcha4Client = GTCaptcha4Client.getClient(mSdkActivity)
                .init("YOUR_CAPTCHA_ID") // 验证初始化 captchaId
                .addOnSuccessListener(new GTCaptcha4Client.OnSuccessListener() {
                    @Override
                    public void onSuccess(boolean b, String result) {
                        GtaLog.i("GTa登录, 极验 onSuccess: status(用户答案验证是否正确) : " + b + " , response : " + result);
                        if (b) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // Only an offline result gets the captcha id added before it is
                                // sent for checking; if the JSON cannot be parsed, the raw result
                                // is sent as it is.
                                if (jsonObject.has("isOffline") && jsonObject.getBoolean("isOffline")) {
                                    jsonObject.put("captcha_id", "YOUR_CAPTCHA_ID");
                                    result = jsonObject.toString();
                                }
                            } catch (Exception e) {
                                GtaLog.i("GTa注册, 极验 onSuccess, 返回 response 解析异常");
                            }
                            // 极验 验证成功
                            GtaAnalysisUtils.getInstance().reportFourth("GtaLgCaptchaGTSuccess",
                                    "极验验证成功",
                                    "2.3.2.2");
                            // 四层 极验 用户行为校验
                            CaptchaManager.getInstance().captchaVerify(mSdkActivity, result, new OnRequestListener<CaptchaResponse>() {

                                @Override
                                public void onFailed(int errorCode) {
                                    // Only the default handling runs; no retry or message is added
                                    // here.
                                    super.onFailed(errorCode);
                                }

                                // The retried login passes null verify type and null code and adds
                                // the verify token, so the server gets the Geetest proof instead
                                // of a graphic code.
                                @Override
                                public void onSuccess(CaptchaResponse response) {
                                    // 校验成功, 带 verifyToken 登录
                                    LoginManager.getInstance().loginRequest(mSdkActivity, username, psw, null, null, response.getData().getVerifyToken(),
                                            isSelfSingleLogin, mLoginErrorListener);
                                }

                            });
                        } else {
                            // 极验 验证失败
                            GtaAnalysisUtils.getInstance().reportFourth("GtaLgCaptchaGTFailed",
                                    "极验验证失败",
                                    "2.3.2.3");

                            // 极验验证 code == false
                            failedSum++;
                            GtaLog.i("GTa注册, 极验失败次数 : " + failedSum);
                            // Example: failures 1 to 4 only count up; the fifth makes failedSum 5,
                            // which is more than 4, so the challenge is cancelled, the count goes
                            // back to 0 and the too-many-attempts toast is shown.
                            if (failedSum > 4 && gtCaptcha4Client != null) {
                                // 极验取消验证
                                gtCaptcha4Client.cancel();
                                failedSum = 0;
                                // 失败达到5次后, 吐司 操作过于频繁
                                ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gta_too_many_attempts"));
                            }
                        }
                    }
                })
                .addOnFailureListener(new GTCaptcha4Client.OnFailureListener() {
                    @Override
                    public void onFailure(String errorMsg) {
                        GtaLog.i("GTa登录, 极验 onFailure: error : " + errorMsg);
                    }
                })
                .addOnWebViewShowListener(new GTCaptcha4Client.OnWebViewShowListener() {
                    @Override
                    public void onWebViewShow() {
                        GtaLog.i("GTa登录, 极验 onWebViewShow");
                    }
                })
                // 验证
                .verifyWithCaptcha();
    }

    /**
     * Example: no go_to_page reports a cancel and returns ""; a page with show_close reports a
     * cancel and returns the parent's value; a page without show_close returns that page and
     * reports no cancel.
     */
    @Override
    public String getBackModel() {
        // Set first, so that leaving through back is never counted as an abnormal close in
        // onDestroy.
        Constants.GTARCADE_LOGIN_MODEL_EXIT = 1;
        if (TextUtils.isEmpty(goToPage)) {
            LoginManager.getInstance().loginCancel("Gta账号登录页");
            return "";
        } else {
            if (showClose) {
                LoginManager.getInstance().loginCancel("Gta账号登录页");
                return super.getBackModel();
            } else {
                return goToPage;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Reports a failed login only when neither this screen nor the global exit type marked the
        // close as intended.
        if (Constants.GTARCADE_LOGIN_MODEL_EXIT == 0 && Constants.EXIT_TYPE == 0) {
            GtaLog.debugLog("异常关闭了Gta账号登录页面");
            LoginManager.getInstance().loginFailed("异常关闭 Gta账号登录页");
        }
        super.onDestroy();
        // Destroyed after the parent cleanup, and only if a Geetest challenge was ever started.
        if (null != gtCaptcha4Client) {
            gtCaptcha4Client.destroy();
        }
    }
}
