/*
 * Shows a permission hint screen inside SdkActivity and ends it with a result code the caller can
 * read. The constructor reads the repetition and go_to_page extras, sets PermissionsHintLayout as
 * the content view, and switches the tip to the storage request text when go_to_page is
 * PermissionActivity. The layout's define button finishes the activity with 405 when repetition is
 * "yes" and with 404 otherwise, including when the extra is missing.
 */
package com.elvano.sdk.gtarcade.module.web;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.web.view.PermissionsHintLayout;

public class PermissionsHintModel extends BaseModel {

    /**
     * Stays null when the extra is absent or empty, and the click listener treats that like any
     * value other than yes.
     */
    private String repetition;

    private String goToPage;

    public PermissionsHintModel(SdkActivity activity, Intent intent) {
        mSdkActivity = activity;

        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("repetition"))) {
            repetition = intent.getStringExtra("repetition");//是否重复申请
        }
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("go_to_page"))) {
            goToPage = intent.getStringExtra("go_to_page");//申请权限后去哪个界面
        }

        PermissionsHintLayout permissionsHintLayout = new PermissionsHintLayout(mSdkActivity);

        mSdkActivity.setContentView(permissionsHintLayout);

        if (!TextUtils.isEmpty(goToPage) && goToPage.equals("PermissionActivity")) {
            permissionsHintLayout.setTip(Tools.getString(mSdkActivity, "gta_per_sdcard_request_hint"));
        }
        permissionsHintLayout.setDefineListener(mDefineListener);
    }

    public static String getRepetition(PermissionsHintModel model) {
        return model.repetition;
    }

    View.OnClickListener mDefineListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(getRepetition(PermissionsHintModel.this)) && getRepetition(PermissionsHintModel.this).equals("yes")) {
                mSdkActivity.setResult(405);
            } else {
                mSdkActivity.setResult(404);
            }
            mSdkActivity.finish();
        }
    };
}
