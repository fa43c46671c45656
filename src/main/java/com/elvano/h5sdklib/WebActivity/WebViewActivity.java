/*
 * Hosts the web content. It first turns on edge-to-edge full screen. It then builds a DialogView
 * from the userInfo and url extras that H5SDK.open put in the intent, shows it and registers it
 * with the H5SDK singleton. Pause, resume and activity results go through that singleton to the
 * view, and back or destroy removes the view.
 */
package com.elvano.h5sdklib.WebActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.elvano.h5sdklib.utils.Config;
import com.elvano.h5sdklib.utils.H5SDKLog;

import java.util.Map;

public class WebViewActivity  extends Activity{
    private DialogView view;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*全屏显示*/
        requestFullScreen();
        showView();
    }
    /**
     * Any failure while reading the extras or building the view is only printed, which leaves the
     * view null; back and destroy then skip removal.
     */
    private void showView() {
        try {
            Intent intent = getIntent();
            // An unchecked cast; a missing extra gives a null map, which is passed on to
            // DialogView unchecked.
            Map<String, String> userInfo = (Map<String, String>) intent.getSerializableExtra("userInfo");
            String url = intent.getStringExtra("url");
            H5SDKLog.d("userInfo===" + userInfo);
            H5SDKLog.d("url===" + url);
            H5SDKLog.d("version == 1.1.0");
            view = new DialogView(userInfo, url, this);
            view.show();
            // The view is registered after it is shown, so from then on H5SDK's forwarding methods
            // reach this instance.
            H5SDK.getInstance().setView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        H5SDK.getInstance().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        H5SDK.getInstance().onResume();
        H5SDKLog.d("onResume===");

    }

    public void requestFullScreen() {
        Window window = getWindow();
        //适配刘海屏
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
        View decorView = window.getDecorView();
        // Immersive sticky hides the status and navigation bars; a swipe shows them only for a
        // short time.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
       super.onActivityResult(requestCode, resultCode, data);
       // Results from PermissionActivity arrive here, and H5SDK matches them by request code.
       H5SDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes the activity before the view is removed.
        super.onBackPressed();
        Log.d("h5sdk", "onBackPressed===");
        try {
            if(view!=null){
                view.remove();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        H5SDKLog.d("onDestroy===");
        try {
            if(view!=null){
                // On destroy, the view is removed only while Config reports it as showing.
                if (!Config.isMainViewShowing) {
                    H5SDKLog.d("isMainViewShowing== false");
                    return;
                }
                view.remove();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
