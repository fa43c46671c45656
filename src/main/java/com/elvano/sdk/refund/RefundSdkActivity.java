/*
 * Hosts a screen whose behaviour lives in a BaseModel subclass named by the intent's model extra.
 * onCreate sets up a transparent window with no title, builds the model by reflection and then
 * forwards every lifecycle, back and activity-result callback to it. When the extra is missing or
 * construction fails, the model stays null and each forward is skipped, leaving an empty window.
 */
package com.elvano.sdk.refund;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.elvano.sdk.refund.common.RefundLog;
import com.elvano.sdk.refund.common.util.Tools;
import com.elvano.sdk.refund.config.RefundConfig;
import com.elvano.sdk.refund.constant.Constants;
import com.elvano.sdk.refund.module.BaseModel;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class RefundSdkActivity extends Activity {

    public static final String MODEL_NAME = "model";
    private BaseModel mBaseModel;

    /**
     * The named class needs a public constructor taking exactly (RefundSdkActivity, Intent). Any
     * reflection failure is only printed, so the rest of the activity learns of it only through
     * the null model.
     */
    private void initModelAndView() {
        Intent intent = getIntent();
        if (intent != null) {
            String modelClass = intent.getStringExtra(MODEL_NAME);
            if (modelClass == null) {
                return;
            }
            try {
                Constructor<?> con = Class.forName(modelClass)
                        .getConstructor(new Class[]{RefundSdkActivity.class, Intent.class});
                // EXIT_TYPE is reset to 0 before the model is built, so the model's constructor
                // starts from that value.
                Constants.EXIT_TYPE = 0;
                mBaseModel = (BaseModel) con
                        .newInstance(new Object[]{RefundSdkActivity.this, intent});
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

    /**
     * Applies the orientation from the manager's config, which is non-null only after
     * RefundSdkManager.init was given a config, then logs the model class name.
     */
    private void loadTheme() {
        Intent intent = getIntent();
        RefundConfig config = RefundSdkManager.getInstance().getConfig();
        if (config != null) {
            setRequestedOrientation(config.getOrientation());
        }
        RefundLog.debugLog("activityModel:" + intent.getStringExtra(MODEL_NAME));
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
        // The model returns true to consume the back press. Otherwise, or when there is no model,
        // the default handling runs.
        boolean result = false;
        if (mBaseModel != null) {
            result = mBaseModel.onBackPressed();
        }
        if (!result) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                        | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Any touch that reaches the decor view hides the soft keyboard and is consumed by
        // returning true.
        getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Tools.hideKeyboard(RefundSdkActivity.this);
                return true;
            }
        });

        initModelAndView();
        if (mBaseModel != null) {
            mBaseModel.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        // The keyboard is hidden first, then the activity is torn down, and the model is notified
        // last.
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
    public void onResume() {
        super.onResume();
        if (mBaseModel != null) {
            mBaseModel.onResume();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs after super, so the model adds its own entries to the same bundle that onCreate
        // later passes back to it.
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
