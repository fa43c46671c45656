/*
 * Confirms write access to external storage with two buttons. Continue always ends with result
 * 1011. Get-permission ends with 8000 when PermissionUtils.checkShow is true, and otherwise opens
 * this app's system settings page and leaves the screen open. onResume refreshes the button text,
 * and once the permission is granted it ends with 1011, so returning from settings after granting
 * closes the screen.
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
import com.elvano.sdk.gtarcade.module.login.view.PermissionsSDConfirmLayout;

public class PermissionsSDConfirmModel extends BaseModel {

    private PermissionsSDConfirmLayout layout;

    public PermissionsSDConfirmModel(SdkActivity sdkActivity, Intent data) {
        this.mSdkActivity = sdkActivity;
        layout = new PermissionsSDConfirmLayout(sdkActivity);
        // When checkShow is false, the button text switches to "gta_per_forward", matching the
        // branch in mGetPermissionListener that opens settings.
        if(!PermissionUtils.checkShow(mSdkActivity,Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            layout.setCancelText(Tools.getString(mSdkActivity,"gta_per_forward"));
        }
        mSdkActivity.setContentView(layout);
        layout.setContinueListener(mContinueListener);
        layout.setGetPermissionListener(mGetPermissionListener);
    }


    private View.OnClickListener mContinueListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Same result code that onResume sets after a grant, so the caller cannot tell
            // continuing from granting by the code.
            mSdkActivity.setResult(1011);
            mSdkActivity.finish();
        }
    };

    private View.OnClickListener mGetPermissionListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (PermissionUtils.checkShow(mSdkActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                mSdkActivity.setResult(8000);
                mSdkActivity.finish();
            } else {
                // If no settings activity can start, the error is printed and the screen stays
                // open.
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
            if (!PermissionUtils.checkShow(mSdkActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (layout != null) {
                    layout.setCancelText(Tools.getString(mSdkActivity,"gta_per_forward"));
                }
            }

            // Runs on every resume, including the first one, so an already granted permission
            // closes the screen with 1011 at once.
            if (mSdkActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                GtaLog.d("已获得 WRITE_EXTERNAL_STORAGE 权限");
                mSdkActivity.setResult(1011);
                mSdkActivity.finish();
            }
        }
    }
}
