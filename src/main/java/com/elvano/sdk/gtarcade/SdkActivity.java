/*
 * Hosts a BaseModel chosen at run time by the class name in the "model" extra; the activity only
 * supplies the window, and the model supplies the screen's behaviour. onCreate sets up a
 * borderless full-screen window with a transparent background, then builds the model by
 * reflection. It calls that model's constructor with the signature (SdkActivity, Intent) and then
 * forwards onCreate to it. Each later lifecycle, result and back-press call is passed to the model
 * when one exists. When the window is attached, notch detection runs once and its result is stored
 * in preferences for later launches.
 */
package com.elvano.sdk.gtarcade;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class SdkActivity extends FragmentActivity {

    /**
     * Stays null if the named class cannot be loaded or built; every forwarding method checks for
     * that, so the activity then runs with no model behaviour.
     */
    private BaseModel mBaseModel;

    /**
     * Intent extra key for the model's fully qualified class name; PermissionActivity uses it to
     * open its hint model.
     */
    public static final String MODEL_NAME = "model";

    private void initModelAndView() {
        Intent intent = getIntent();
        if (null != intent) {
            String modelClassPath = intent.getStringExtra(MODEL_NAME);
            try {
                Class<?> modelClass = Class.forName(modelClassPath);
                // getConstructor finds only public constructors, so each model must declare a
                // public (SdkActivity, Intent) constructor. Otherwise NoSuchMethodException leaves
                // mBaseModel null.
                Constructor<?> modelConstructor = modelClass.getConstructor(SdkActivity.class, Intent.class);
                // The exit type is reset only after the constructor is found, just before the
                // model is built.
                Constants.EXIT_TYPE = 0;
                // InvocationTargetException wraps an exception thrown inside the model's
                // constructor. Like the other failures here it is only printed, and the activity
                // stays open.
                mBaseModel = (BaseModel) modelConstructor.newInstance(new Object[]{this, intent});
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    private void loadTheme() {
        Intent intent = getIntent();
        if (intent != null && !intent.getBooleanExtra("theme_dialog", true)) {
            setTheme(android.R.style.Theme);
        }
        GameConfig config = SdkManager.getInstance().getConfig();
        if(intent != null && ("com.elvano.sdk.gtarcade.module.web.WebModel".equals(intent.getStringExtra("model")) ||
                "com.elvano.sdk.gtarcade.module.web.UploadModel".equals(intent.getStringExtra("model")))) {
            // 网页页面设置为竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if(config != null) {
            setRequestedOrientation(config != null && config.getOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ?
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        GtaLog.d("activityModel:" + intent.getStringExtra("model"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mBaseModel != null) {
            mBaseModel.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The model returns true when it has consumed the back press; only otherwise does the
        // default handling close the activity.
        if (mBaseModel == null || !mBaseModel.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 窗体绘制完全之后判断异形屏
        boolean isObt = Tools.isObtainNotchScreen(this);
        GtaLog.d("是否获取过手机是否为缺口屏:" + isObt);
        boolean isNotchScreen;
        // Once a stored flag says detection has run, the saved answer is read; otherwise it is
        // computed and the flag and result are written together to the "notch_screen" preferences,
        // so the next window takes the first branch.
        if(isObt) {
            isNotchScreen = Tools.isNotchScreen(this);
        } else {
            isNotchScreen = Tools.isAndroidPNotchScreen(this);
            // 将结果保存
            PreferenceTools.createSaveBoolean(this, "notch_screen", "gta_sdk_obtain_notch_screen", true);
            PreferenceTools.createSaveBoolean(this, "notch_screen", "gta_sdk_notch_screen", isNotchScreen);
        }
        GtaLog.d("该设备为异形屏:" + isNotchScreen);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is set, so this comes before
        // super.onCreate and before the model can set a layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // 设置屏幕底部虚拟按钮隐藏(全屏化)和状态栏隐藏(全屏化)
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_RESIZE);
        // Returning true consumes touches that reach the decor view itself, and each one hides the
        // soft keyboard.
        getWindow().getDecorView().setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Tools.hideKeyboard(SdkActivity.this);
                return true;
            }
        });
        // The model is created only after the window flags are applied, so its onCreate sees the
        // final window setup.
        initModelAndView();
        if (mBaseModel != null) {
            mBaseModel.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        // The keyboard is hidden while the window still exists; the model's onDestroy runs after
        // the activity's own teardown.
        Tools.hideKeyboard(this);
        super.onDestroy();
        if (mBaseModel != null) {
            mBaseModel.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBaseModel != null) {
            mBaseModel.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // super is not called here, so permission results reach only the model and not the base
        // activity.
        if (mBaseModel != null) {
            mBaseModel.onRequestPermissionsResult(requestCode, permissions,grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mBaseModel != null) {
            mBaseModel.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mBaseModel != null) {
            mBaseModel.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mBaseModel != null) {
            mBaseModel.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mBaseModel != null) {
            mBaseModel.onStop();
        }
    }
}
