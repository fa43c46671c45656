/*
 * A short-lived activity that asks the system for the permission set tied to a request code, then
 * reports back as its activity result. The caller puts the code in the REQUEST extra.
 * dealPermission maps it to one or two permissions and uses the same number as the system request
 * code. onRequestPermissionsResult turns the grant array into a RESULT extra of 11 (granted) or 10
 * (denied), sets the result code to the request code and finishes. H5SDK.onActivityResult reads
 * that pair.
 */
package com.elvano.h5sdklib.WebActivity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.elvano.h5sdklib.utils.H5SDKLog;

public class PermissionActivity extends Activity {
        private String tag = PermissionActivity.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The default 5986 matches no case below, so an intent without REQUEST makes no request,
        // and the activity stays open with no result set.
        int requestCode = intent.getIntExtra("REQUEST", 5986);
        dealPermission(requestCode);
    }

    /**
     * 处理权限
     */
    private void dealPermission(int dealPermissionCode) {
        // 5916 and 5917 ask for storage, 5918 and 5196 for storage plus camera, and 5198 for audio
        // recording.
        switch (dealPermissionCode) {
            case 5917:
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5917);
                break;
            case 5916:
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5916);
                break;
            case 5918:
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 5918);
                break;
            case 5198:
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 5198);
                break;
            case 5196:
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 5196);
                break;
            default:
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        H5SDKLog.d(tag+":onRequestPermissionsResult|requestCode:"+requestCode+",grantResults:"+grantResults.length);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Intent intent = new Intent();
        switch (requestCode) {
            case 5917:
                /*申请读写sd卡权限*/
                if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    intent.putExtra("RESULT", 11);
                } else {
                    intent.putExtra("RESULT", 10);
                }
                // The request code is reused as the result code, which is what H5SDK compares
                // against.
                setResult(5917, intent);
                finish();
                break;
            case 5916:
                 /*申请读写sd卡权限*/
                if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    intent.putExtra("RESULT", 11);
                } else {
                    intent.putExtra("RESULT", 10);
                }
                setResult(5916, intent);
                finish();
                break;
            case 5918:
            case 5196:
                  /*申请读写sd卡和相机权限*/
                if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    intent.putExtra("RESULT", 11);
                } else {
                    intent.putExtra("RESULT", 10);
                }
                setResult(requestCode, intent);
                finish();
                break;
            case 5198:
                 /*申请录音权限*/
                if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    intent.putExtra("RESULT", 11);
                } else {
                    intent.putExtra("RESULT", 10);
                }
                setResult(5198, intent);
                finish();
                break;
            // An unknown code sets no result and does not finish the activity.
            default:
                break;
        }
    }

}
