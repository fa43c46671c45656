package com.elvano.sdk.gtarcade.module;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.WebActivity;

import java.io.Serializable;
import java.util.List;

/**
 * Base for screens hosted by SdkActivity or WebActivity. Every lifecycle hook is a no-op, so a
 * subclass overrides only the ones it needs.
 */
public class BaseModel<T> {
    protected SdkActivity mSdkActivity;
    protected WebActivity mWebSdkActivity;
    /* records the time of click */
    private long firstClickTime;

    public BaseModel() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    }

    public void onSaveInstanceState(final Bundle outState) {
    }

    public void onCreate(final Bundle savedInstanceState) {
    }

    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {
    }

    public String getBackModel() {
        return "";
    }

    public String getBackParameter() {
        return "";
    }

    /**
     * When getBackModel is non-empty, this relaunches SdkActivity on that model and passes along
     * the back data, parameter and list. It always returns false, so the caller's own back
     * handling still runs.
     */
    public boolean onBackPressed() {
        String backModel = getBackModel();
        if (!TextUtils.isEmpty(backModel)) {
            Intent intent = new Intent(mSdkActivity, SdkActivity.class);
            intent.putExtra("model", backModel);
            if (getBackData() != null) {
                intent.putExtras(getBackData());
            }
            intent.putExtra("parameter", getBackParameter());
            intent.putExtra("list_parameter", (Serializable) getBackList());
            mSdkActivity.startActivity(intent);
        }
        return false;
    }

    /**
     * get data that go back to the previous interface
     *
     * @return Intent data that need to return
     */
    public Intent getBackData() {
        return null;
    }

    /**
     * get List that go back to the previous interface
     *
     * @return the List that will be returned
     */
    public List<T> getBackList() {
        return null;
    }

    /**
     * this method is used to check whether the button was clicked fast and operated frequently
     *
     * @return true:the click was too fast. false:the click was normal
     */
    public boolean isClickTooQuick() {
        // Clicks within 2000 ms of the last accepted click are rejected and do not move the timer.
        // For example: accepted at t=0, rejected at t=1500, accepted at t=2100.
        if ((System.currentTimeMillis() - firstClickTime) < 2000) {
            return true;
        }
        firstClickTime = System.currentTimeMillis();
        return false;
    }
}
