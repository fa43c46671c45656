/*
 * Hosts a BaseModel for web screens, built by reflection from the class name in the "model" extra
 * with the constructor signature (WebActivity, Intent). Before anything else, onCreate sets the
 * screen orientation from the "web_open_type" extra. It then sets a transparent window whose
 * touches hide the keyboard, builds the model, and forwards onCreate to it. Later lifecycle,
 * result, permission and back-press calls are passed to the model if one was built. Each resume
 * also hides the system UI again.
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

import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class WebActivity extends FragmentActivity {

    /**
     * Null when the class named in the intent could not be built; every forwarding method checks
     * for that.
     */
    private BaseModel mBaseModel;

    public static final String MODEL_NAME = "model";

    private void initModelAndView() {
        Intent intent = getIntent();
        if (null != intent) {
            String modelClassPath = intent.getStringExtra(MODEL_NAME);
            try {
                Class<?> modelClass = Class.forName(modelClassPath);
                // A model must declare a public (WebActivity, Intent) constructor. A model written
                // only for SdkActivity's signature is not found, and mBaseModel stays null.
                Constructor<?> modelConstructor = modelClass.getConstructor(WebActivity.class, Intent.class);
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
        // When there is no intent or no "web_open_type" extra, the type stays 0 and falls to the
        // default branch, which leaves orientation unchanged.
        int openType = 0;
        if (null != intent) {
            openType = intent.getIntExtra("web_open_type", 0);
            GtaLog.d("activityModel:" + intent.getStringExtra("model") + " ,openType(0:默认  2:客服   3:支付   4:个人中心): " + openType);
        }
        // Types 2 and 3 force portrait. Type 4 passes the game config's orientation through
        // unchanged, so a config value of SCREEN_ORIENTATION_LANDSCAPE gives landscape. Any other
        // type, including 0, requests nothing.
        switch (openType) {
            case 2:
            case 3:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case 4:
                GameConfig config = SdkManager.getInstance().getConfig();
                // When no game config is available, type 4 leaves orientation unchanged instead of
                // falling back to portrait.
                if (config != null) {
                    setRequestedOrientation(config.getOrientation());
                }
                break;
            default:
        }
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
        if (mBaseModel == null || !mBaseModel.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation is requested first, before super.onCreate and before any window or model
        // setup.
        loadTheme();
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_RESIZE);
        // Returning true consumes touches on the decor view; each touch hides the soft keyboard.
        getWindow().getDecorView().setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Tools.hideKeyboard(WebActivity.this);
                return true;
            }
        });
        // The model is built after the window setup, so its onCreate runs with the transparent
        // background and soft-input mode already set.
        initModelAndView();
        if (mBaseModel != null) {
            mBaseModel.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        // The keyboard is hidden before teardown, and the model's onDestroy runs after
        // super.onDestroy.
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
        // Here, unlike SdkActivity, the base activity also receives permission results before the
        // model does.
        super.onRequestPermissionsResult(requestCode, permissions,grantResults);
        if (mBaseModel != null) {
            mBaseModel.onRequestPermissionsResult(requestCode, permissions,grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The system UI is hidden on each resume, before the model's own onResume runs.
        Tools.hideSystemUI(this);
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
