/*
 * Runs the screen that logs in to an account and binds it. It also runs the captcha checks that
 * the server can ask for during that login. The constructor builds the layout and wires two
 * listeners. Losing focus on the account field checks whether the account exists. A login click
 * sends loginBindRequest. Its errors go to mLoginErrorListener, which marks the bad field, shows
 * an image captcha, or starts a Geetest challenge. A passed challenge is verified through
 * CaptchaManager, and then the login is retried. mCaptchaKey, gtCaptcha4Client and failedSum are
 * shared by these callbacks. getBackModel and onDestroy close the screen.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.text.TextUtils;

import com.geetest.captcha.GTCaptcha4Client;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CenterScrollViewLayout;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.OnLoseFocusListener;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.module.base.response.SessionResponse;
import com.elvano.sdk.gtarcade.module.login.view.GtarcadeLoginBindLayout;
import com.elvano.sdk.gtarcade.module.register.AccountStatus;
import com.elvano.sdk.gtarcade.module.register.CaptchaManager;
import com.elvano.sdk.gtarcade.module.register.CaptchaResponse;
import com.elvano.sdk.gtarcade.module.register.RegisterManager;

import org.json.JSONObject;

public class GtarcadeLoginBindModel extends BaseModel {
    private GtarcadeLoginBindLayout mLayout;
    //极验
    private GTCaptcha4Client gtCaptcha4Client;
    /**
     * Holds the last non-empty captcha key sent with a login click. It is passed to showCaptcha
     * when the server asks for an image captcha, and stays "" if no key has been sent yet.
     */
    private String mCaptchaKey = "";
    //是否自身单机登录
    private boolean isSelfSingleLogin;
    //控制关闭按钮是否显示
    private boolean showClose;
    //返回时跳转的页面
    private String goToPage;
    //极验错误次数
    private int failedSum;

    public GtarcadeLoginBindModel(SdkActivity sdkActivity, Intent intent) {
        this.mSdkActivity = sdkActivity;
        // Resets the static exit flag to 0 each time this screen is built. getBackModel sets it
        // back to 1.
        Constants.GTARCADE_LOGIN_BIND_MODEL_EXIT = 0;
        // Counts wrong Geetest answers for this instance. It starts at zero so an earlier screen's
        // count does not carry over.
        failedSum = 0;
        mLayout = new GtarcadeLoginBindLayout(mSdkActivity);
        mSdkActivity.setContentView(mLayout);
        mLayout.setOnLoseFocus(onLoseFocus);
        mLayout.getTitle().setIsCallBack(true);
        // show_close is false when the extra is missing. go_to_page may be null, and getBackModel
        // turns that into "".
        showClose = intent.getBooleanExtra("show_close", false);
        goToPage = intent.getStringExtra("go_to_page");
        mLayout.setOnLoginListener(mLoginListener);
    }

    /**
     * 失去焦点时候回调
     */
    private OnLoseFocusListener onLoseFocus = new OnLoseFocusListener() {
        @Override
        public void loseFocus(String name) {
            // A null or empty name skips the network check, so a blank field never gets the
            // account error view.
            if (TextUtils.isEmpty(name)) {
                GtaLog.debugLog("输入账号为空");
                return;
            }
            // Only onSuccess is overridden here. The field is marked only when the account does
            // not exist, and an existing account leaves the view as it is.
            RegisterManager.getInstance().checkAccount(mSdkActivity, name,
                    false, new OnRequestListener<AccountStatus>() {
                        @Override
                        public void onSuccess(AccountStatus status) {
                            //true:存在此账号  false:没有此账号
                            if (!status.isExist())
                                mLayout.setAccountErrorView(mSdkActivity, true, -1630922);
                        }
                    });
        }
    };

    /**
     * 登录监听
     */
    private CenterScrollViewLayout.onLoginListener mLoginListener = new CenterScrollViewLayout.onLoginListener() {
        @Override
        public void onClick(String name, String password, String secretText, String captchaKey) {
            // An empty key keeps the previous mCaptchaKey for a later showCaptcha, but the raw
            // captchaKey is still passed to the request.
            if (!TextUtils.isEmpty(captchaKey)) {
                mCaptchaKey = captchaKey;
            }
            LoginManager.getInstance().loginBindRequest(mSdkActivity, name, password, secretText, captchaKey, mLoginErrorListener);
        }
    };

    /**
     * 请求登录失败监听
     */
    private onLoginErrorListener mLoginErrorListener = new onLoginErrorListener() {
        @Override
        public void onError(SessionResponse response, int code, String desc, String username, String password) {
            // Codes other than 15 and 17 are plain failures. 201 marks the account field, 203
            // marks the password field, and any other code only refreshes. For example, code 203
            // shows the password error, calls setRefresh and returns. Codes 15 and 17 go on to the
            // captcha handling.
            if (code != 15 && code != 17) {
                if (code == 201) { //账号错误
                    mLayout.setAccountErrorView(mSdkActivity, true, -1630922);
                } else if (code == 203) { //密码错误
                    mLayout.setPasswordErrorView(mSdkActivity, true, -1630922);
                }
                mLayout.setRefresh();
                return;
            }
            //多次失败情况
            if (response != null && response.getSession() != null && "GT".equals(response.getSession().getCaptchaType())) {
                verifyWithCaptcha(username, password);
                //隐藏图形验证码
                mLayout.setCaptchaVisibility(false);
                return;
            }
            GtaAnalysisUtils.getInstance().reportThird("GtaLgCaptchaUZ", "登录调用图形验证码", "2.4.2");
            //展示图形验证码
            mLayout.showCaptcha(mCaptchaKey);
            // With a null response the image captcha still appears, but no toast is shown.
            if (response != null)
                ToastUtils.show(mSdkActivity, response.getDesc());
        }
    };


    /**
     * 使用极验二次验证
     */
    private void verifyWithCaptcha(final String userName, final String userPwd) {
        GtaAnalysisUtils.getInstance().reportThird("GtaLgCaptchaGT", "登录调用极验验证码", "2.3.9");
        // Each call destroys and replaces the previous gtCaptcha4Client, so onDestroy only needs
        // to destroy the most recent reference.
        if (gtCaptcha4Client != null)
            gtCaptcha4Client.destroy();
        // All listeners are registered on the chained client before the final verifyWithCaptcha
        // call starts the challenge.
        gtCaptcha4Client = GTCaptcha4Client.getClient(mSdkActivity).init("YOUR_GEETEST_CAPTCHA_ID")
                .addOnSuccessListener(new GTCaptcha4Client.OnSuccessListener() {
            @Override
            public void onSuccess(boolean status, String response) {
                GtaLog.i("GTa登录, 极验 onSuccess: status(用户答案验证是否正确) : " + status + " , response : " + response);
                if (status) {
                    try {   //离线模式下补充 captcha_id 字段
                        // A parse error is caught and logged, and the response is then sent on
                        // unchanged.
                        JSONObject captchaJson = new JSONObject(response);
                        // captcha_id is added only when isOffline is present and true. Any other
                        // response is forwarded as received.
                        if (captchaJson.has("isOffline") && captchaJson.getBoolean("isOffline")) {
                            captchaJson.put("captcha_id", "YOUR_GEETEST_CAPTCHA_ID");
                            response = captchaJson.toString();
                        }
                    } catch (Exception e) {
                        GtaLog.i("GTa注册, 极验 onSuccess, 返回 response 解析异常");
                    }
                    GtaAnalysisUtils.getInstance().reportThird("GtaLgCaptchaGTSuccess", "登录极验验证成功", "2.4.0");
                    CaptchaManager.getInstance().captchaVerify(mSdkActivity, response, new OnRequestListener<CaptchaResponse>() {
                        @Override
                        public void onFailed(int code) {
                            // A failed server check only calls the base handler, so no login retry
                            // happens.
                            super.onFailed(code);
                        }

                        @Override
                        public void onSuccess(CaptchaResponse response) {
                            // Retries through loginBindRequest with the verify token and no secret
                            // text or captcha key. It reuses mLoginErrorListener, so a fresh 15 or
                            // 17 starts the captcha flow again.
                            LoginManager.getInstance().loginBindRequest(mSdkActivity, userName, userPwd,
                                    null, null, response.getData().getVerifyToken(), mLoginErrorListener);
                        }
                    });


                } else {
                    GtaAnalysisUtils.getInstance().reportThird("GtaLgCaptchaGTFailed", "登录极验验证失败", "2.4.1");
                    // Each wrong answer adds one. For example, the fifth failure makes failedSum
                    // 5, which is more than 4, so the challenge is cancelled, the count resets to
                    // 0 and a toast is shown. Four failures leave the challenge open.
                    failedSum = failedSum + 1;
                    GtaLog.i("GTa注册, 极验失败次数 : " + failedSum);
                    if (failedSum > 4) {
                        // If the client is null, neither the cancel nor the reset runs, and the
                        // count keeps growing.
                        if (gtCaptcha4Client != null) {
                            //判断是否失败5次了 如果失败5次 就要关闭验证
                            gtCaptcha4Client.cancel();
                            failedSum = 0;
                            ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gta_too_many_attempts"));
                        }
                    }
                }
            }
        }).addOnFailureListener(new GTCaptcha4Client.OnFailureListener() {
            @Override
            public void onFailure(String error) {
                // Failures are only logged. Nothing is retried and the UI does not change.
                GtaLog.i("GTa登录, 极验 onFailure: error : " + error);
            }
        }).addOnWebViewShowListener(new GTCaptcha4Client.OnWebViewShowListener() {
            @Override
            public void onWebViewShow() {
                GtaLog.i("GTa登录, 极验 onWebViewShow");
            }
        }).verifyWithCaptcha();
    }


    @Override
    public String getBackModel() {
        // The flag is set to 1 on every call, even when no page is returned.
        Constants.GTARCADE_LOGIN_BIND_MODEL_EXIT = 1;
        // A null or empty goToPage gives "".
        if (TextUtils.isEmpty(goToPage))
            return "";
        return goToPage;
    }


    @Override
    public void onDestroy() {
        // Only the newest client needs destroying here, since each older one was destroyed when
        // verifyWithCaptcha replaced it.
        super.onDestroy();
        if (gtCaptcha4Client != null)
            gtCaptcha4Client.destroy();
    }
}
