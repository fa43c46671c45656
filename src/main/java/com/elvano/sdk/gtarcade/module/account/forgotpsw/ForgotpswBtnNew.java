package com.elvano.sdk.gtarcade.module.account.forgotpsw;

import android.content.Context;

import com.elvano.sdk.gtarcade.common.view.ButtonLayoutCommon;

/**
 * 找回密码按钮; the same button as ButtonLayoutCommon, under the name its callers use.
 */
public class ForgotpswBtnNew extends ButtonLayoutCommon {

    public ForgotpswBtnNew(Context context, int marginTop) {
        super(context, marginTop);
    }
}
