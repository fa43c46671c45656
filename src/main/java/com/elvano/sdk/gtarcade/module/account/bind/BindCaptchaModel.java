/*
 * Collects the verification code sent to an email address and uses it to bind that email. The
 * constructor takes the email from the intent, shows the code layout and registers the confirm
 * listener. Confirming sends the email and code to BindManager; on success the screen closes and
 * the success page is shown. Destroying the screen without a successful bind reports "BindCaptcha
 * cancel" as a failure. Back navigation reopens the email entry model with the same email.
 */
package com.elvano.sdk.gtarcade.module.account.bind;

import android.content.Intent;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.bind.view.BindCaptchaLayout;

public class BindCaptchaModel extends BaseModel {
    private BindCaptchaLayout mLayout;
    private String mEmail;
    /**
     * True until the bind succeeds; onDestroy uses it to tell a cancel from a completed bind.
     */
    private boolean flag = true;
    private BindCaptchaLayout.OnBindDefineListener mBindListener = new BindCaptchaLayout.OnBindDefineListener() {

        @Override
        public void onClick(String captcha) {
            BindManager.getInstance().requestBindEmail(mSdkActivity, mEmail, captcha, new BindRequestListener() {
                @Override
                public void onSuccess() {
                    // Cleared before finish so that the onDestroy that follows does not report a
                    // cancellation.
                    flag = false;
                    mSdkActivity.finish();
                    BindManager.getInstance().bindSuccessUI(mSdkActivity, mEmail);
                }
            });
        }
    };

    public BindCaptchaModel(SdkActivity sdkActivity, Intent intent) {
        mSdkActivity = sdkActivity;
        mEmail = intent.getStringExtra("email");
        mLayout = new BindCaptchaLayout(mSdkActivity, mEmail);
        mSdkActivity.setContentView(mLayout);
        mLayout.setDefineListener(mBindListener);
        flag = true;
    }

    @Override
    public Intent getBackData() {
        // BaseModel.onBackPressed copies these extras into the intent it starts, so the email
        // screen gets the address back.
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("email", mEmail);
        return intent;
    }

    @Override
    public String getBackModel() {
        return "com.elvano.sdk.gtarcade.module.account.bind.BindEmailModel";
    }

    @Override
    public void onDestroy() {
        if (flag) {
            BindManager.getInstance().bindFailureCallback("BindCaptcha cancel");
        }
    }
}
