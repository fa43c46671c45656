/*
 * Shows a fixed-size centred login dialog for a platform account, fills in the username from the
 * intent, and sends each login through LoginManager with mLoginErrorListener as the callback. When
 * login fails with error item 15 or 17, it either opens a GeeTest captcha (session captcha type
 * "GT") or shows the inline image captcha. A passed GeeTest answer is checked through
 * CaptchaManager, and the login is then retried with the returned verify token. The static
 * Constants.SECONDARY_GTARCADE_LOGIN_EXIT flag is reset to 0 on creation and set to 1 by back
 * navigation and by forgot-password. onDestroy reports a login failure only while that flag is
 * still 0 and Constants.EXIT_TYPE is 0.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.geetest.captcha.GTCaptcha4Client;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.SecondaryGtaCenterLayout;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.forgotpsw.ForgotpswManager;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.module.base.response.SessionResponse;
import com.elvano.sdk.gtarcade.module.login.view.SecondaryGtaLoginLayout;
import com.elvano.sdk.gtarcade.module.register.CaptchaManager;
import com.elvano.sdk.gtarcade.module.register.CaptchaResponse;

import org.json.JSONObject;

/**
 * @Description: 二次弹窗 Gta账号登录 逻辑层
 */
public class SecondaryGtaLoginModel extends BaseModel {

  private SecondaryGtaLoginLayout mLayout;
  private Account mAccount;
  /**
   * Model class name that getBackModel returns; when empty, back navigation goes to
   * SecondaryLoginModel instead.
   */
  private String goToPage;
  private String userName;
  /**
   * Read from the "is_self_single_login" extra and passed unchanged to every loginRequest this
   * dialog makes, including the captcha retry.
   */
  private boolean isSelfSingleLogin; //是否自动单设备登录

  public SecondaryGtaLoginModel(SdkActivity sdkActivity, Intent intent) {

    this.mSdkActivity = sdkActivity;

    // 初始化退出changliang
    Constants.SECONDARY_GTARCADE_LOGIN_EXIT = 0;

    // Counts failed GeeTest answers for this dialog; it starts at 0 each time the dialog is built.
    failedSum = 0;

    mLayout = new SecondaryGtaLoginLayout(sdkActivity);
    // The MATCH_PARENT and WRAP_CONTENT values are overwritten on the next lines, so the dialog is
    // always a fixed 330 by 310 dp box in the centre.
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT);
    lp.width = LayoutUtils.dpToPx(mSdkActivity, 330);
    lp.height = LayoutUtils.dpToPx(mSdkActivity, 310);
    lp.gravity = Gravity.CENTER;
    mSdkActivity.setContentView(mLayout, lp);

    goToPage = intent.getStringExtra("go_to_page");
    userName = intent.getStringExtra("parameter");
    isSelfSingleLogin = intent.getBooleanExtra("is_self_single_login",false);
    // May be null when the caller passes no "account" extra; the username prefill below checks for
    // that.
    mAccount = (Account) intent.getSerializableExtra("account");

    mLayout.setOnLoginListener(mLoginListener);
    mLayout.setForgetPswListener(mForgetPswListener);

    if (mAccount != null && !TextUtils.isEmpty(mAccount.getUsername())) {
      mLayout.setUsername(mAccount.getUsername());
    }

    // Applied after the account's username, so when both are present the "parameter" extra is the
    // name left in the field.
    if (!TextUtils.isEmpty(userName)) {
      mLayout.setUsername(userName);
    }

    GtaAnalysisUtils.getInstance().reportSecond("OpenLogin", "打开登录页面", "2.4");
  }

  private SecondaryGtaCenterLayout.onLoginListener mLoginListener = new SecondaryGtaCenterLayout.onLoginListener() {
    @Override
    public void onClick(String username, String password, String newAccount, String captchaKey) {
      // A blank key never overwrites a stored one, so showCaptcha below reuses the last non-empty
      // key.
      if (!TextUtils.isEmpty(captchaKey)) {
        mCaptchaKey = captchaKey;
      }
      LoginManager loginManager = LoginManager.getInstance();
      GtaAnalysisUtils.getInstance().reportSecond("SdkLoginVerify", "渠道开始登录", "2.5");
      loginManager.loginRequest(mSdkActivity, username, password, newAccount, captchaKey, isSelfSingleLogin,mLoginErrorListener);
    }
  };

  private onLoginErrorListener mLoginErrorListener = new onLoginErrorListener() {
    @Override
    public void onError(SessionResponse response, int item, String desc, String username, String password) {
      // Items 15 and 17 lead to a captcha. Every other error only refreshes the inline captcha, so
      // a stale image is not reused on the next attempt.
      if (item == 15 || item == 17) {// Gta登录返回的验证码错误信息
        if (response != null && response.getSession() != null &&
                "GT".equals(response.getSession().getCaptchaType())
                ) {
          verifyWithCaptcha(username, password);
          // The inline captcha is hidden because the GeeTest dialog takes its place for this
          // attempt.
          mLayout.setCaptchaVisibility(false);
        } else {
          GtaAnalysisUtils.getInstance().reportFourth("GtaLgCaptchaUZ", "登录调用图形验证码", "2.3.2.4");
          mLayout.showCaptcha(mCaptchaKey);
          if (response != null) {
            // The server's description is shown only when a response object exists; a null
            // response still shows the captcha.
            ToastUtils.show(mSdkActivity, response.getDesc());
          }
        }
      } else {
        mLayout.setRefresh();// 每次登陆都需要刷新验证码
      }
    }
  };
  private String mCaptchaKey = "";// Gta登录返回的验证码

  /**
   * 忘记密码
   */
  private View.OnClickListener mForgetPswListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // With no forgot-password config, the click does nothing and the dialog stays open.
      if (SdkConfig.getInstance().getForgetPswConfig() != null) {
        // Set before finish() so that onDestroy treats this as a deliberate exit and does not
        // report a login failure.
        Constants.SECONDARY_GTARCADE_LOGIN_EXIT = 1;
        mSdkActivity.finish();
        ForgotpswManager manager = ForgotpswManager.getInstance();
        // Passes this class name so the forgot-password flow can return to this dialog, along with
        // the username currently typed.
        manager.forgotPassword(mSdkActivity, mLayout.getUsername(), "com.elvano.sdk.gtarcade.module.login.SecondaryGtaLoginModel");
      }
    }
  };

  private GTCaptcha4Client gtCaptcha4Client;
  private int failedSum;

  /**
   * 图形验证码验证
   *
   * @param username
   * @param password
   */
  private void verifyWithCaptcha(final String username,
                                 final String password) {
    GtaAnalysisUtils.getInstance().reportFourth("GtaLgCaptchaGT", "调起极验验证码弹窗", "2.3.2.1");
    // Kept in a field so the failure counter can cancel it and onDestroy can release it.
    gtCaptcha4Client = GTCaptcha4Client.getClient(mSdkActivity)
            .init("YOUR_GEETEST_CAPTCHA_ID")
            .addOnSuccessListener(new GTCaptcha4Client.OnSuccessListener() {

              /**
               * 所有结果通过 onSuccess 返回, 需要根据 status 判断验证是否成功
               * @param status 检测结果
               * @param validate 验证码校验结果信息，用于向业务二次校验使用
               */
              @Override
              public void onSuccess(boolean status, String validate) {
                GtaLog.i("GTa登录, 极验 onSuccess: status(用户答案验证是否正确) : " + status + " , response : " + validate);
                if (!status) {
                  GtaAnalysisUtils.getInstance().reportFourth("GtaLgCaptchaGTFailed", "极验验证失败", "2.3.2.3");
                  // The counter only goes back to 0 when the dialog is cancelled; a passed answer
                  // leaves it as it is.
                  failedSum++;
                  GtaLog.i("GTa注册, 极验失败次数 : " + failedSum);
                  // Example: failedSum goes 1, 2, 3, 4; the fifth failure makes it 5, which is
                  // more than 4, so the dialog closes, the counter returns to 0 and a
                  // too-many-attempts toast appears.
                  if (failedSum > 4) {//验证码连续验证失败5次,验证码框消失
                    if (gtCaptcha4Client != null) {
                      gtCaptcha4Client.cancel();
                      failedSum = 0;
                      ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gta_too_many_attempts"));
                    }
                  }
                } else {
                  // 输出二次校验参数validate,业务自行进行二次校验
                  try {
                    // 离线模式的结果补上 captcha_id
                    JSONObject jsObject = new JSONObject(validate);
                    // Only offline-mode results get captcha_id added. If the JSON cannot be
                    // parsed, validate is sent on exactly as it was returned.
                    if (jsObject.has("isOffline") && jsObject.getBoolean("isOffline")) {
                      jsObject.put("captcha_id", "YOUR_GEETEST_CAPTCHA_ID");
                      validate = jsObject.toString();
                    }
                  } catch (Exception e) {
                    GtaLog.i("GTa注册, 极验 onSuccess, 返回 response 解析异常");
                  }
                  GtaAnalysisUtils.getInstance().reportFourth("GtaLgCaptchaGTSuccess", "极验验证成功", "2.3.2.2");
                  CaptchaManager manager = CaptchaManager.getInstance();
                  // Server-side check of the validate data; onFailed only defers to the base
                  // listener, so a rejected token ends the flow with no retry here.
                  manager.captchaVerify(mSdkActivity, validate, new OnRequestListener<CaptchaResponse>() {
                    @Override
                    public void onFailed(int item) {
                      super.onFailed(item);
                    }

                    @Override
                    public void onSuccess(CaptchaResponse response) {
                      LoginManager loginManager = LoginManager.getInstance();
                      // Retries with no new-account value or captcha key, but with the server's
                      // verify token. It reuses mLoginErrorListener, so another failure goes back
                      // through the same captcha branch.
                      loginManager.loginRequest(mSdkActivity, username, password, null, null, response.getData().getVerifyToken(), isSelfSingleLogin,mLoginErrorListener);
                    }
                  });
                }
              }
            })
            .addOnFailureListener(new GTCaptcha4Client.OnFailureListener() {

              //验证过程中出现异常时的返回方法
              @Override
              public void onFailure(String s) {
                GtaLog.i("GTa登录, 极验 onFailure: error : " + s);
              }
            })
            .addOnWebViewShowListener(new GTCaptcha4Client.OnWebViewShowListener() {

              @Override
              public void onWebViewShow() {
                GtaLog.i("GTa登录, 极验 onWebViewShow");
              }
            })
            .verifyWithCaptcha();
  }

  @Override
  public String getBackModel() {
    // Back navigation counts as a deliberate exit, so onDestroy stays silent afterwards.
    Constants.SECONDARY_GTARCADE_LOGIN_EXIT = 1;
    if (TextUtils.isEmpty(goToPage)) {
      return "com.elvano.sdk.gtarcade.module.login.SecondaryLoginModel";
    }
    return goToPage;
  }

  @Override
  public String getBackParameter() {
    // Only when going back to the history page is the username of the intent's account handed over
    // as the back parameter.
    if (!TextUtils.isEmpty(goToPage) && goToPage.equals("com.elvano.sdk.gtarcade.module.login.SecondaryLoginModel")) {
      return mAccount.getUsername();
    }
    return super.getBackParameter();
  }

  @Override
  public void onDestroy() {

    // Both flags still at 0 means the page closed without back, forgot-password or another
    // recorded exit, and this is reported as a failed login.
    if (Constants.SECONDARY_GTARCADE_LOGIN_EXIT == 0) {
      if (Constants.EXIT_TYPE == 0) {
        GtaLog.debugLog("异常关闭了自动登录页中的gta登录界面");
        LoginManager.getInstance().loginFailed("异常关闭 (账号记录)Gta账号登录页");
      }
    }

    super.onDestroy();

    // The captcha client exists only if a GeeTest captcha was opened, so it is released only in
    // that case.
    if (gtCaptcha4Client != null){
      gtCaptcha4Client.destroy();
    }
  }
}
