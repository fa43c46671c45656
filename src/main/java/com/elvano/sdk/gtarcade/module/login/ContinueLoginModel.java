/*
 * Shows a one-button screen whose hint and button text come from string resources, and a click on
 * the layout starts device id login through LoginManager.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.login.view.ContinueLoginLayout;

public class ContinueLoginModel extends BaseModel{

    public ContinueLoginModel(SdkActivity sdkActivity, Intent intent){
        mSdkActivity = sdkActivity;
        ContinueLoginLayout mLayout = new ContinueLoginLayout(mSdkActivity);
        mLayout.setHintText(Tools.getString( mSdkActivity, "gta_check_shumei_id_is_bind" ));
        mLayout.setButtonText(Tools.getString( mSdkActivity, "gta_continue_text" ));
        mSdkActivity.setContentView(mLayout);
        // The listener is set on the whole layout rather than a child view, so a tap anywhere on
        // it triggers deviceIdLogin.
        mLayout.setOnClickListener(mDefineListener);
    }
    private View.OnClickListener mDefineListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LoginManager.getInstance().deviceIdLogin(mSdkActivity);
        }
    };
}
