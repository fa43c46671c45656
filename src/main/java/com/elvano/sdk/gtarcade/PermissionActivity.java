/*
 * Shows a storage-permission hint screen and then asks for WRITE_EXTERNAL_STORAGE. onCreate opens
 * SdkActivity with the PermissionsSDHintModel under request code 505; when that returns,
 * dealPermission asks for the permission with code 8000. A grant finishes with result 200. A
 * denial shows LoginManager's confirm tip under code 1010, whose outcome can retry the request or
 * finish. Constants.isPermissionActivityFinish is set to false in onCreate and to true on every
 * path here that calls finish.
 */
package com.elvano.sdk.gtarcade;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.login.LoginManager;

public class PermissionActivity extends Activity {

    /**
     * Read from the "gtarcade_permission" extra in onCreate; it is used only after the hint screen
     * returns.
     */
    private String permission;

    // 处理授权
    private void dealPermission(String permission) {
        // 做不同权限授权
        if (!TextUtils.isEmpty(permission) && permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // 存储权限
            ActivityCompat.requestPermissions(PermissionActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 8000);
        } else {
            Constants.isPermissionActivityFinish = true;
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        GtaLog.d("onActivityResult, requestCode: " + requestCode + " ,resultCode: " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // For request 1010, the value 8000 comes back as a result code and asks for a retry with
        // the same request code 8000 used in dealPermission.
        if(requestCode == 1010 && resultCode == 8000) {
            // 再次申请存储权限
            ActivityCompat.requestPermissions(PermissionActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 8000);
            return;
        } else if(requestCode == 1010 && resultCode == 1011) {
            // Result 1011 from the tip ends like a grant, with 200, while any other 1010 result
            // ends with RESULT_OK.
            setResult(200);
            Constants.isPermissionActivityFinish = true;
            finish();
            return;
        } else if(requestCode == 1010){
            setResult(RESULT_OK);
            Constants.isPermissionActivityFinish = true;
            finish();
            return;
        } else if(requestCode == 505){
            // The 505 result code is ignored: whatever the hint screen returns, the permission
            // flow continues.
            dealPermission(permission);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, SdkActivity.class);
        intent.putExtra(SdkActivity.MODEL_NAME, "com.elvano.sdk.gtarcade.module.login.PermissionsSDHintModel");
        // The hint is started before the extras are read; its result can only arrive later, so
        // permission is set by the time 505 returns.
        startActivityForResult(intent, 505);

        Intent data = getIntent();
        // 获取权限
        permission = data.getStringExtra("gtarcade_permission");
        Constants.isPermissionActivityFinish = false;
        GtaLog.d("PermissionActivity onCreate,申请权限: " + permission);
    }

    @Override
    public void onDestroy() {
        GtaLog.d("PermissionActivity onDestroy");
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        GtaLog.d("onRequestPermissionsResult, requestCode: " + requestCode + " ,grantResults: " + grantResult.length);
        super.onRequestPermissionsResult(requestCode, permissions, grantResult);
        if (requestCode == 8000) {
            // 做不同权限授权
            if (grantResult.length > 0 && grantResult[0] == 0) {
                // 已经获得系统权限
                GtaLog.d("已获得 " + Manifest.permission.WRITE_EXTERNAL_STORAGE + " 权限");
                // 设置为活动已经结束
                setResult(200);
                Constants.isPermissionActivityFinish = true;
                finish();
            } else {
                // 未获得系统权限，弹出提示框
                GtaLog.d("未获得 " + Manifest.permission.WRITE_EXTERNAL_STORAGE + " 权限,弹出提示框");
                // Results for request code 1010 are handled by the 1010 branches in
                // onActivityResult.
                LoginManager.getInstance().showSDConfirmTip(this, 1010, 500);
            }
        }
    }

    @Override
    public void onResume() {
        GtaLog.d("onResume");
        super.onResume();
        // On any resume where the permission is already held, the activity finishes with 200 no
        // matter which step it was on.
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // SDK 已获取系统存储授权
            GtaLog.d("已获得 " + Manifest.permission.WRITE_EXTERNAL_STORAGE + " 权限");
            // 设置为活动已经结束
            setResult(200);
            Constants.isPermissionActivityFinish = true;
            finish();
        }
    }
}
