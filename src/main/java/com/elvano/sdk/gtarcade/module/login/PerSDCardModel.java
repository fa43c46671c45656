/*
 * Asks the user about write access to external storage. The constructor picks the cancel button
 * text from the "gta_permission" code and from PermissionUtils.checkShow. The confirm button ends
 * with result 1011. Cancel either closes the screen, with 8000 when the code is 500, or opens the
 * app settings page. onResume ends with 1011 once the permission is granted, so coming back from
 * settings after granting closes the screen.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.PermissionUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.login.view.PerSDCardLayout;

public class PerSDCardModel extends BaseModel {

    private PerSDCardLayout layout;
    private int permissionCode;

    public PerSDCardModel(SdkActivity sdkActivity, Intent data) {
        layout = new PerSDCardLayout(sdkActivity);
        this.mSdkActivity = sdkActivity;

        // 0 when the extra is missing, which selects neither the 500 text nor the 8000 result.
        permissionCode = data.getIntExtra("gtarcade_permission", 0);
        if(permissionCode == 500){
            layout.setCancelText(Tools.getString(mSdkActivity,"gta_get_permission"));
        }
        // Checked after the 500 case, so when both hold this text replaces "gta_get_permission".
        if(!PermissionUtils.checkShow(mSdkActivity,Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            layout.setCancelText(Tools.getString(mSdkActivity,"gta_per_forward"));
        }
        mSdkActivity.setContentView(layout);
        layout.setDefineListener(mDefineListener);
        layout.setCancelListener(mCancelListener);
    }

	private View.OnClickListener mDefineListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mSdkActivity.setResult(1011);
            mSdkActivity.finish();
        }
    };

    private View.OnClickListener mCancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // When checkShow is true the screen closes, and only code 500 sets a result. Otherwise
            // the app settings page opens and this screen stays open, for onResume to check again.
            if (PermissionUtils.checkShow(mSdkActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if(permissionCode == 500){
                    mSdkActivity.setResult(8000);
                }
                mSdkActivity.finish();
            } else {
                Intent intent = new Intent();
                try {
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", mSdkActivity.getPackageName(), null));
                    mSdkActivity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        GtaLog.d("onDestroy");
        super.onDestroy();
    }

    @Override
    public void onResume() {
        GtaLog.d("onResume");
        super.onResume();
        if(mSdkActivity != null) {
            // Refreshes the cancel text, since checkShow may change while the user is in settings.
            if (!PermissionUtils.checkShow(mSdkActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (layout != null) {
                    layout.setCancelText(Tools.getString(mSdkActivity,"gta_per_forward"));
                }
            }

            // Runs on every resume, including the first one, so a permission already granted
            // closes the screen with 1011 right away.
            if (mSdkActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                GtaLog.d("已获得 WRITE_EXTERNAL_STORAGE 权限");
                mSdkActivity.setResult(1011);
                mSdkActivity.finish();
            }
        }
    }
}
