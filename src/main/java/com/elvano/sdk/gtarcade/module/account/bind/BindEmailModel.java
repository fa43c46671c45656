/*
 * Shows the email binding page and drives its one action. When the user submits an address,
 * BindManager.checkBind runs first. Only its failure path requests a verification code; its
 * success path means the address is already bound and just shows a toast. A successful code
 * request finishes this activity and opens the captcha page through BindManager. The flag field
 * links this click path to onDestroy, so leaving the page any other way reports a bind failure to
 * BindManager.
 */
package com.elvano.sdk.gtarcade.module.account.bind;

import android.content.Intent;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.bind.view.BindEmailLayout;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;

/**
 * 邮箱绑定界面：邮箱未被绑定时发送验证码，成功后跳转到验证码界面
 *
 */
public class BindEmailModel extends BaseModel {
	
	/**
	 * Stays true until a code has been sent; onDestroy reads it to decide whether to report a
	 * cancel.
	 */
	private boolean flag = true;
	
    public BindEmailModel(final SdkActivity sdkActivity, final Intent intent) {
        mSdkActivity = sdkActivity;
        // Null when the extra is absent; passed to the layout unchanged.
        final String email = intent.getStringExtra("email");
        BindEmailLayout layout = new BindEmailLayout(mSdkActivity, email);
        mSdkActivity.setContentView(layout);
        layout.setDefineListener(mListener);
        flag = true;
        GtaAnalysisUtils.getInstance().reportThird("ReachBindEmailPage", "进入邮箱绑定页面", "10.4.1");
    }

    private BindEmailLayout.OnBindNextListener mListener = new BindEmailLayout.OnBindNextListener() {

        @Override
        public void onClick(final String email) {
        	GtaAnalysisUtils.getInstance().reportThird("SendEmail", "点击发送邮件", "10.4.2");
            BindManager.getInstance().checkBind(mSdkActivity, email, new OnRequestListener<BaseResponse>() {

                @Override
                public void onFailed(int code, String message) {
                    super.onFailed(code);
                    BindManager.getInstance().requestSendCode(mSdkActivity, email, new BindRequestListener() {

                        @Override
                        public void onSuccess() {
                        	// Cleared before finish() so that an onDestroy that follows does not
                        	// report a cancel after the flow has moved on to the captcha page.
                        	flag = false;
                            mSdkActivity.finish();
                            BindManager.getInstance().bindCaptchaUI(mSdkActivity, email);
                        }
                    });
                }
                
                @Override
                public void onSuccess(BaseResponse response) {
					GtaLog.debugLog("账号升级删除外部存储游客账号的情况下,直接弹出绑定邮箱界面");
					ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gta_email_is_bind"));
					GtaAnalysisUtils.getInstance().reportThird("BindEmailfailed",
							"绑定邮箱失败", "10.4.4", "该邮箱已绑定");
				}
            });
        }
    };

    @Override
    public void onDestroy() {
    	if(flag){
    		BindManager.getInstance().bindFailureCallback("BindEmail bind cancel");
    	}
    }
}
