/*
 * Storage step on the guest login path: both buttons end in LoginManager.checkPermissionEnd,
 * directly with false for the define button, or after the system permission dialog through
 * onRequestPermissionsResult with the grant outcome.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.User;
import com.elvano.sdk.gtarcade.module.login.view.PerSDCardLayout;

/**
 * Storage tip on the guest login path (extra "account"): continue logs the guest in without the
 * permission; get-permission asks for it, and the guest is kept on the card when it is granted.
 */
public class PerSDCardExtModel extends BaseModel {

    private User mUser;

    public PerSDCardExtModel(SdkActivity sdkActivity, Intent data) {
        mSdkActivity = sdkActivity;
        // Kept in a field so the button handler and the permission callback pass the same user to
        // checkPermissionEnd.
        mUser = (User) data.getSerializableExtra("account");
        PerSDCardLayout layout = new PerSDCardLayout(sdkActivity);
        mSdkActivity.setContentView(layout);
        layout.setDefineListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginManager.getInstance().checkPermissionEnd(mSdkActivity, mUser, false);
            }
        });
        layout.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 101 is what onRequestPermissionsResult matches; changing one
                // without the other drops the result.
                mSdkActivity.requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 101) {
            // Counts as granted only if the result array is non-empty and its first entry is
            // PERMISSION_GRANTED; an interrupted request returns an empty array, which counts as
            // refused.
            LoginManager.getInstance().checkPermissionEnd(mSdkActivity, mUser,
                    grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }
}
