/*
 * Lets the user pick an image through an app of their choice and hands the outcome back to whoever
 * started SdkActivity with this model. The constructor builds an image ACTION_GET_CONTENT intent,
 * lists every activity that answers it as UploadItem entries, and shows them in a centred
 * UploadLayout. Tapping an entry starts that app for request 4, whose answer onActivityResult
 * passes on with an imagePath extra before finishing. A storage permission path runs through
 * request 103 and a hint screen on request 505, which can issue the system request again.
 */
package com.elvano.sdk.gtarcade.module.web;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.PermissionUtils;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.web.view.UploadItem;
import com.elvano.sdk.gtarcade.module.web.view.UploadLayout;

import compat.PermissionCompat;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UploadModel extends BaseModel {
    /**
     * Request code for the picker launch and the type tag set on every UploadItem; the item
     * listener starts an activity only for items carrying this tag.
     */
    public static final int IMAGE_REQ = 4;
    private Intent mImageIntent;
    /**
     * Path of the local image file; onActivityResult attaches whatever it holds as the imagePath
     * extra, so the caller may receive null when no path was set.
     */
    private String mImagePath;
    private static final String CACHE_DIR = "/Picture";

    public UploadModel(SdkActivity activity, Intent intent) {
        mSdkActivity = activity;
        // Kept in a field because the item listener later pins this same intent to the chosen
        // package before launching it.
        mImageIntent = getImageIntent();
        UploadLayout dialog = new UploadLayout(mSdkActivity, null, getItems(mImageIntent, IMAGE_REQ));

        // Wrap-content size with centre gravity makes the list sit in the middle of the screen
        // like a dialog instead of filling it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        mSdkActivity.setContentView(dialog, params);
        dialog.setItemsListener(mItemListener);
        dialog.setUIListener(mCloseListener);
    }

    private Intent getCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String storageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(storageState)) {
            GtaLog.d("camera has externalStorage");
            File mkdir = new File(Environment.getExternalStorageDirectory() + CACHE_DIR);
            if (!mkdir.exists()) {
                mkdir.mkdirs();
            }

            mImagePath = mkdir.getAbsolutePath() + "/pic_" + System.currentTimeMillis() + ".jpg";

            GtaLog.debugLog("手机系统版本: " + android.os.Build.VERSION.SDK_INT
                    + " ,targetSdkVersion: " + mSdkActivity.getApplicationInfo().targetSdkVersion
                    + " ,mImagePath: " + mImagePath);

            if (mSdkActivity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N) {
                File f = new File(mImagePath);
                if (!f.exists()) {
                    try {
                        boolean result = f.createNewFile();
                        GtaLog.debugLog("create result:" + result);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(
                        mSdkActivity,
                        mSdkActivity.getPackageName() + ".fileprovider",
                        new File(mImagePath)));
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mImagePath)));
            }
        }
        return intent;
    }

    private Intent getImageIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        return intent;
    }

    /**
     * Builds one UploadItem per activity the package manager resolves for the intent, with its
     * icon, label and package, all tagged with index; when nothing resolves, it returns an empty
     * list and the layout has no entries.
     */
    private List<UploadItem> getItems(Intent intent, int index) {
        List<UploadItem> items = new ArrayList<>();
        PackageManager packageManager = mSdkActivity.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        if (list != null && !list.isEmpty()) {
            for (ResolveInfo resolveInfo : list) {
                UploadItem item = new UploadItem();
                item.setAppIcon(resolveInfo.loadIcon(mSdkActivity.getPackageManager()));
                item.setAppName(resolveInfo.loadLabel(mSdkActivity.getPackageManager()).toString());
                item.setPackageName(resolveInfo.activityInfo.packageName);
                item.setType(index);
                items.add(item);
            }
        }
        return items;
    }

    private UploadLayout.OnClickItemListener mItemListener = new UploadLayout.OnClickItemListener() {
        @Override
        public void onClick(UploadItem item) {
            if (item.getType() == IMAGE_REQ) {
                // Setting the package sends the intent straight to the tapped app rather than
                // through the system chooser; its result comes back with request code 4 and takes
                // the pass-through branch of onActivityResult.
                mImageIntent.setPackage(item.getPackageName());
                mSdkActivity.startActivityForResult(mImageIntent, IMAGE_REQ);
            }
        }
    };

    private View.OnClickListener mCloseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Finishing without setResult leaves the default RESULT_CANCELED for the caller.
            mSdkActivity.finish();
        }
    };

    private File saveFileName() {
        File cacheDir = mSdkActivity.getExternalFilesDir(null);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String str = format.format(curDate) + ".jpg";
        mImagePath = cacheDir + "/" + str;
        File saveFile = null;
        try {
            saveFile = new File(mImagePath);
            saveFile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return saveFile;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        GtaLog.d("onActivityResult|requestCode: " + requestCode + " ,resultCode: " + resultCode);
        // Request 505 is the hint screen started from onRequestPermissionsResult; only its result
        // 405 leads to a new system permission request under code 103.
        if (requestCode == 505) {
            if (resultCode == 405) { //同意 再次系统申请
                // From Android 13 on, image access is requested as READ_MEDIA_IMAGES; on older
                // versions it is requested as WRITE_EXTERNAL_STORAGE.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    //申请读取图片权限
                    ActivityCompat.requestPermissions(mSdkActivity, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 103);
                } else {
                    //申请存储权限
                    ActivityCompat.requestPermissions(mSdkActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 103);
                }
            }
        } else {
            // Every other request code, including the picker's 4, is passed straight to the caller
            // with the picker's own result code; a null result intent is replaced so the imagePath
            // extra can always be attached.
            if (data == null) {
                data = new Intent();
            }
            data.putExtra("imagePath", mImagePath);
            mSdkActivity.setResult(resultCode, data);
            mSdkActivity.finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 103 with at least one grant result is handled, and only the first permission
        // and its result are examined.
        if (103 == requestCode && grantResults != null && grantResults.length > 0) {

            //权限申请后检测
            GtaLog.d("存储是否不再提示或已同意 = " + !PermissionUtils.checkShow(mSdkActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE));
            GtaLog.d("存储没有授权 = " + (PermissionCompat.checkSelfPermission(mSdkActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED));
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // The first branch opens the PerPictureModel screen without waiting for a result;
                // the second, taken while checkShow still returns true, opens the hint screen and
                // waits for result 505.
                if (!PermissionUtils.checkShow(mSdkActivity, permissions[0]) && (PermissionCompat.checkSelfPermission(mSdkActivity, permissions[0]) != PackageManager.PERMISSION_GRANTED)) {

                    /**拒绝且不再提示 或者系统设置关闭权限后 跳转自定义对话框界面 选择是否再次申请*/
                    Intent intent = new Intent(mSdkActivity, SdkActivity.class);
                    intent.putExtra("model", "com.elvano.sdk.gtarcade.module.web.PerPictureModel");
                    intent.putExtra("gtarcade_permission", "sdcard_permission");
                    mSdkActivity.startActivity(intent);

                } else if (PermissionCompat.checkSelfPermission(mSdkActivity, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                    /**设备未禁止显示此后便不再显示弹窗申请 再次系统弹窗申请*/
                    Intent intent = new Intent(mSdkActivity, SdkActivity.class);
                    intent.putExtra("model", "com.elvano.sdk.gtarcade.module.web.PermissionsHintModel");
                    //repetition yes:代表不是第一次申请 no:代表第一次申请
                    intent.putExtra("repetition", "no");
                    // go_to_page carries this class's full name, so it never equals
                    // PermissionActivity and the hint screen keeps its default tip.
                    intent.putExtra("go_to_page", this.getClass().getName());
                    mSdkActivity.startActivityForResult(intent, 505);
                }
            }
        }
    }

}
