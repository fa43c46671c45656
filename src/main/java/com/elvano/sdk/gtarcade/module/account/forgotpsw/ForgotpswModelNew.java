/*
 * Runs the forgot-password page inside SdkActivity. The constructor builds a ForgotpswLayout,
 * attaches the send-code and confirm listeners and keeps the return page from the intent. Sending
 * a code starts the code field's countdown when the status is 0. Confirming checks the email and
 * code locally, then with ForgotpswManager, and on status 0 finishes this activity and opens the
 * reset page. The static Constants.FORGOT_PASSWORD_MODEL_EXIT is set to 0 when the page opens and
 * to 1 on each planned exit, so onDestroy can detect any other close and report a login failure.
 */
package com.elvano.sdk.gtarcade.module.account.forgotpsw;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.callback.ForgotPasswordCallback;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.ButtonLayoutCommon;
import com.elvano.sdk.gtarcade.common.view.InputLayoutCommon;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.response.ForgotPasswordRESponse;
import com.elvano.sdk.gtarcade.module.login.LoginManager;

public class ForgotpswModelNew extends BaseModel {

    private ButtonLayoutCommon btn;
    /**
     * Name of the model to go back to, read from the go_to_page extra; it can be null or empty.
     */
    private String goToPage;
    private String userName;
    /**
     * Sends a code to the address in the first input. Only status 0 starts the countdown on the
     * second input under the captcha_time_forgot_account key; a failure does nothing here beyond
     * the manager's own logging.
     */
    ForgotpswLayout.SendCodeViewClickListener sendCodeViewClickListener = new ForgotpswLayout.SendCodeViewClickListener() {
        @Override
        public void onClick(final InputLayoutCommon firstInputLayout, final InputLayoutCommon secondInputLayout) {
            GtaLog.i("InputLayoutCommon:" + firstInputLayout.getText());
            ForgotpswManager.getInstance().sendVerificationCode(mSdkActivity, firstInputLayout.getText(), new ForgotPasswordCallback() {
                @Override
                public void onSuccess(ForgotPasswordRESponse response) {
                    if (response.getStatus() == 0) {
                        secondInputLayout.startRunnable(mSdkActivity, "captcha_time_forgot_account");
                    }
                }

                @Override
                public void onFailed(HttpException e, String msg) {

                }
            });
        }
    };
    ForgotpswLayout.BtnClickListener btnClickListener = new ForgotpswLayout.BtnClickListener() {
        @Override
        public void onClick(final InputLayoutCommon firstInputLayout, final InputLayoutCommon secondInputLayout) {
            GtaLog.i("InputLayoutCommon:confirm clicked");
            // An address that fails Tools.isAccountLegitimate stops here before any request is
            // sent.
            if (!Tools.isAccountLegitimate(mSdkActivity, firstInputLayout.getText())) {
                GtaLog.i("email is illigal");
                return;
            }
            // An empty code shows the gta_bind_captcha toast and sends nothing.
            if (TextUtils.isEmpty(secondInputLayout.getText())) {
                GtaLog.i("verify code is empty");
                ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gta_bind_captcha"));
                return;
            }
            ForgotpswManager.getInstance().checkEmailCode(mSdkActivity, firstInputLayout.getText(), secondInputLayout.getText(), new ForgotPasswordCallback() {
                @Override
                public void onFailed(HttpException e, String msg) {
                    GtaLog.i("checkEmailCode onFailed");
                }

                @Override
                public void onSuccess(ForgotPasswordRESponse response) {
                    GtaLog.i("checkEmailCode success:");
                    // Only status 0 moves on; any other status just toasts the server's desc and
                    // keeps the page open.
                    if (response.getStatus() == 0) {
                        // The flag is set before finish so onDestroy treats this close as planned.
                        // The reset page then opens with this model as its return page.
                        Constants.FORGOT_PASSWORD_MODEL_EXIT = 1;
                        mSdkActivity.finish();
                        ForgotpswManager.getInstance().goToResetPassword(mSdkActivity, firstInputLayout.getText(), secondInputLayout.getText(), "com.elvano.sdk.gtarcade.module.account.forgotpsw.ForgotpswModelNew");
                    } else {
                        ToastUtils.show(mSdkActivity, response.getDesc());
                    }
                }
            });
        }
    };
    /**
     * Reports an analytics event, checks the address, then asks the profile service to handle it.
     * On success it toasts the server msg and goes back.
     */
    ForgotpswLayout.CheckAccountListener checkAccountListener = new ForgotpswLayout.CheckAccountListener() {
        @Override
        public void onClick(InputLayoutCommon mInputLayout) {
            GtaAnalysisUtils.getInstance().reportThird("Email", "点击发送提交追回邮箱", "10.1.3");
            if (!Tools.isAccountLegitimate(mSdkActivity, mInputLayout.getText())) {
                return;
            }
            ForgotpswManager.getInstance().checkAccount(mSdkActivity, mInputLayout.getText(), new ForgotPasswordCallback() {
                @Override
                public void onFailed(HttpException e, String msg) {

                }

                @Override
                public void onSuccess(ForgotPasswordRESponse response) {
                    if (response != null) {
                        ToastUtils.show(mSdkActivity, response.getMsg());
                    }
                    // Set before onBackPressed for the same reason as above, so the close is not
                    // reported as a failure.
                    Constants.FORGOT_PASSWORD_MODEL_EXIT = 1;
                    mSdkActivity.onBackPressed();
                }
            });
        }
    };

    public ForgotpswModelNew(SdkActivity activity, Intent intent) {
        super();
        this.mSdkActivity = activity;
        // The static flag may still hold 1 from an earlier exit, so each new page resets it to 0.
        Constants.FORGOT_PASSWORD_MODEL_EXIT = 0;
        ForgotpswLayout view = new ForgotpswLayout(activity);
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        view.setVerticalScrollBarEnabled(false);
        view.setHorizontalScrollBarEnabled(false);
        goToPage = intent.getStringExtra("go_to_page");
        mSdkActivity.setContentView(view);

        view.setSendCodeViewClickListener(sendCodeViewClickListener);
        view.setBtnClickListener(btnClickListener);
        GtaAnalysisUtils.getInstance().reportThird("Start", "到达密码找回页", "10.1.1");
    }

    @Override
    public String getBackModel() {
        // Leaving through back counts as a planned exit. When no return page was given, it also
        // reports a login failure before returning the empty value.
        Constants.FORGOT_PASSWORD_MODEL_EXIT = 1;
        GtaLog.i("goToPage:" + goToPage);
        if (TextUtils.isEmpty(goToPage)) {
            LoginManager.getInstance().loginFailed("离开找回密码页");
        }
        return goToPage;
    }

    @Override
    public String getBackParameter() {
        return super.getBackParameter();
    }

    @Override
    public void onDestroy() {
        // A failure is reported only when both static flags are still 0, meaning no planned exit
        // marked this close. The analytics leave event is sent after super.onDestroy.
        if (Constants.FORGOT_PASSWORD_MODEL_EXIT == 0 && Constants.EXIT_TYPE == 0) {
            GtaLog.debugLog("异常关闭了忘记密码页");
            LoginManager.getInstance().loginFailed("异常关闭 忘记密码页");
        }
        super.onDestroy();
        GtaAnalysisUtils.getInstance().reportThird("Leave", "离开找回密码页", "10.1.2");
    }
}
