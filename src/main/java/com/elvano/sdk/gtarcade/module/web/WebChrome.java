/*
 * Routes WebView file upload requests to the image picker that SdkActivity hosts with UploadModel,
 * and returns the picked image to the page. Each entry point stores the page's callback in the
 * field that matches its shape and starts SdkActivity for a result under the matching request
 * code. The host activity has to forward its own onActivityResult to this class's method. That
 * method turns the returned intent into a Uri, delivers it and clears the stored callback, so each
 * request is answered once.
 */
package com.elvano.sdk.gtarcade.module.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.ImageFilePath;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.io.File;

public class WebChrome extends WebChromeClient {
    /**
     * Request code for the array callback; CHOOSER_REQUEST below serves the single-Uri callbacks.
     */
    private static final int CHOOSER_REQUEST_5 = 2;
    private static final int CHOOSER_REQUEST = 1;

    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessage5;
    private Activity mActivity;

    public WebChrome(Activity activity) {
        mActivity = activity;
    }

    /**
     * The request code passed in decides which stored callback onActivityResult answers; the
     * started screen is told its model class and that theme_dialog is false.
     */
    private void showImageChooser(int request) {
        Intent intent = new Intent(mActivity, SdkActivity.class);
        intent.putExtra("model", UploadModel.class.getName());
        intent.putExtra("theme_dialog", false);
        mActivity.startActivityForResult(intent, request);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        Log.d("result", "openFileChooser");
        mUploadMessage5 = filePathCallback;
        showImageChooser(CHOOSER_REQUEST_5);
        // Returning true tells WebView that this client will answer filePathCallback itself, which
        // onActivityResult does on request 2.
        return true;
    }

    /**
     * Single-Uri variants of the chooser hook; all three store the callback and use request 1,
     * ignoring accept type and capture.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMessage) {
        GtaLog.d("openFileChooser");
        mUploadMessage = uploadMessage;
        showImageChooser(WebChrome.CHOOSER_REQUEST);
    }

    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        GtaLog.d("openFileChooser");
        mUploadMessage = uploadMsg;
        showImageChooser(CHOOSER_REQUEST);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        GtaLog.d("openFileChooser");
        mUploadMessage = uploadMsg;
        showImageChooser(CHOOSER_REQUEST);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // backImage comes from the imagePath extra that UploadModel adds to its result, and stays
        // null when data is null or the extra holds null.
        String backImage = null;
        if (data != null) {
            backImage = data.getStringExtra("imagePath");
        }
        GtaLog.d("backImage: " + backImage + "|" + requestCode);

        if (requestCode == CHOOSER_REQUEST) {
            if (mUploadMessage != null) {
                // A cancelled or failed pick yields null here; on success the Uri returned by the
                // picked app is used.
                Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();

                GtaLog.d("result:" + result);

                if (result != null) {
                    String path = ImageFilePath.getPath(mActivity, result);
                    if (!TextUtils.isEmpty(path)) {
                        result = Uri.parse("file://" + path);
                    }
                }

                // With a successful result but no Uri, the imagePath file is used if it exists,
                // unless the intent's action is inline-data.
                if (result == null && resultCode == Activity.RESULT_OK) {
                    String action = "";
                    if (data != null) {
                        action = data.getAction();
                    }

                    boolean fromCamera = "inline-data".equals(action);

                    if (!fromCamera) {
                        if (backImage != null) {
                            File file = new File(backImage);
                            if (file.exists()) {
                                GtaLog.d("处理拍照请求");
                                result = Uri.parse("file://" + backImage);
                            }
                        }
                    }
                }
                long startTime = System.currentTimeMillis();
                mUploadMessage.onReceiveValue(result);
                // Clearing the callback makes a later result with the same code do nothing.
                mUploadMessage = null;
                Log.d("test", String.valueOf(System.currentTimeMillis() - startTime));
            }
        } else if (requestCode == CHOOSER_REQUEST_5) {
            if (mUploadMessage5 != null) {
                Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();

                if (result == null && resultCode == Activity.RESULT_OK) {
                    String action = "";
                    if (data != null) {
                        action = data.getAction();
                    }

                    boolean fromCamera = "inline-data".equals(action);

                    if (!fromCamera) {
                        if (backImage != null) {
                            File file = new File(backImage);
                            if (file.exists()) {
                                GtaLog.d("file exit & path:" + backImage);
                                result = Uri.parse("file://" + backImage);
                            }
                        }

                    }
                }

                // The array callback is always answered: with one Uri, or with an empty array when
                // nothing was picked.
                if (result != null) {
                    GtaLog.d("imagePathCallback:" + result.getPath());
                    mUploadMessage5.onReceiveValue(new Uri[]{result});
                } else {
                    GtaLog.d("imagePathCallback:null");
                    mUploadMessage5.onReceiveValue(new Uri[]{});
                }

                mUploadMessage5 = null;
            }
        }
    }
}
