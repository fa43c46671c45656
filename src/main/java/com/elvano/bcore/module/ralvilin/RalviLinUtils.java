/*
 * Helpers used by platform implementations: one checks whether an app package is installed, and
 * the others turn a local file path into a Uri that other apps may read.
 */
package com.elvano.bcore.module.ralvilin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.elvano.bcore.base.BCoreLog;

import java.io.File;

public class RalviLinUtils {
    /**
     * Returns true when PackageManager can return info for the package. Any exception during the
     * lookup, such as NameNotFoundException, gives false, and an empty name gives false without a
     * lookup.
     */
    public static boolean checkAppInstalled(Context context, String packageName){
        if (TextUtils.isEmpty(packageName) ){
            return false;
        }
        try{
            PackageManager packageManager = context .getPackageManager();
            packageManager.getPackageInfo(packageName,0);
            return true;
        }catch (Exception e){
            return false;
        }
    }

    /**
     * 获取TikTok对应的uri，并授予TikTok读取该uri的权限
     */
    public static String getTikTokUri(Activity context, String path) {
        //将检查过的视频对象的路径转换成Uri，如果路径不正确，获取到的uri则为空
        Uri uri = getUriFromPath(context, path);
        // Null here means the file at path does not exist.
        if (uri == null) {
            return null;
        }
        //授予TikTok读取该Uri的权限

        context.grantUriPermission("com.zhiliaoapp.musically", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.grantUriPermission("com.ss.android.ugc.trill", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // The string form is returned only after both read grants are made.
        return uri.toString();
    }

    /**
     * Returns null, after logging, when the file does not exist.
     */
    public static Uri getUriFromPath(Activity context, String path) {
        File file = new File(path);
        if (!file.exists()) {
            BCoreLog.d("ralviLin 分享文件不存在");
            return null;
        }

           // On API 24 and above, the authority is the app's package name plus
           // ".yz_file_provider", e.g. "com.example.app.yz_file_provider", and must match a
           // FileProvider declared in the manifest; FileProvider.getUriForFile throws
           // IllegalArgumentException for a file outside its configured paths.
           Uri uri;
           /*
             Android7.0之后不允许向外暴露 file:// 形式的uri，
             需通过 FileProvider 获取 content:// 形式的uri
          */
           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
               //如果是7.0以上系统注意此处添加包名
               uri = FileProvider.getUriForFile(context.getApplicationContext(),
                       context.getPackageName() + ".yz_file_provider",
                       file);
           } else {
               uri = Uri.fromFile(file);
           }
        return uri;
    }


}
