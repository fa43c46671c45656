/*
 * Builds a WebLayout inside WebActivity, configures its WebView and loads the intent's url.
 * Title-bar taps go through the four listeners given to the layout, while WebClient holds the left
 * and right listener objects, which take per-page button settings and end in the same back and
 * close logic. Back presses walk the web history first.
 */
package com.elvano.sdk.gtarcade.module.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.WebActivity;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.web.view.LeftButton;
import com.elvano.sdk.gtarcade.module.web.view.RightButton;
import com.elvano.sdk.gtarcade.module.web.view.WebLayout;

/**
 * 网页界面: shows the "url" extra in a WebView under the web title bar, inside WebActivity.
 * "web_is_title" false hides the title bar; "web_open_type" 3 is the pay page, whose closing
 * reports the pay result through UiManager.payFinish.
 */
public class WebModel extends BaseModel {

    private final WebLayout mLayout;
    private final WebView mWebView;
    private final WebChrome mWebChrome;
    private final int mOpenType;

    @SuppressLint("SetJavaScriptEnabled")
    public WebModel(WebActivity activity, Intent data) {
        // Cleared on entry; in this class only mCloseListener sets it back to 1.
        Constants.WEB_MODEL_EXIT = 0;
        this.mWebSdkActivity = activity;
        mOpenType = data.getIntExtra("web_open_type", 0);
        mLayout = new WebLayout(activity);
        activity.setContentView(mLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // A missing web_is_title extra defaults to true, so the title bar shows unless a caller
        // turns it off.
        mLayout.setLeftLayout(true, data.getBooleanExtra("web_is_title", true));
        mWebView = mLayout.getWebView();
        WebSettings settings = mWebView.getSettings();
        // JavaScript must be on for the right button's javascript: actions to run; wide viewport
        // with overview mode loads pages zoomed out to fit their width.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        WebClient client = new WebClient(activity, mLayout);
        client.setOnLiftCloseClickListener(new OnLiftCloseClickListener());
        client.setOnRightClickListener(new OnRightButtonClickListener());
        mWebView.setWebViewClient(client);
        mWebChrome = new WebChrome(activity);
        mWebView.setWebChromeClient(mWebChrome);
        mLayout.setLeftClickListener(mCloseListener, mBackListener, mRefreshListener, mForwardListener);

        // A missing or empty url is skipped, which leaves the page blank.
        String url = data.getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    private final View.OnClickListener mCloseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Marks a deliberate close before finishing.
            Constants.WEB_MODEL_EXIT = 1;
            mWebSdkActivity.finish();
        }
    };

    private final View.OnClickListener mBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Back walks the page history and closes the screen only when no history is left.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                mCloseListener.onClick(v);
            }
        }
    };

    private final View.OnClickListener mRefreshListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mWebView.reload();
        }
    };

    private final View.OnClickListener mForwardListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Forward does nothing at the end of the history.
            if (mWebView.canGoForward()) {
                mWebView.goForward();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded so that activity results WebChrome waits for reach it.
        mWebChrome.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onBackPressed() {
        // Returns true to consume the back press while history remains; false leaves the press to
        // the activity.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Open type 3 reports through payFinish on every destroy of that page, however it was
        // closed.
        if (mOpenType == 3) {
            UiManager.getInstance().payFinish();
        }
        // Destroyed last, after which the WebView must not be used.
        mWebView.destroy();
    }

    /**
     * The title bar's left group as the current page configures it: back and close buttons.
     */
    public class OnLiftCloseClickListener implements View.OnClickListener {
        private LeftButton mLeftButton;

        public void setLeftButton(LeftButton leftButton) {
            mLeftButton = leftButton;
        }

        @Override
        public void onClick(View v) {
            // A left button that shows back runs the back logic; with no button set, or one
            // without back, the tap closes.
            if (mLeftButton != null && mLeftButton.isShowBack()) {
                mBackListener.onClick(v);
            } else {
                mCloseListener.onClick(v);
            }
        }
    }

    /**
     * The title bar's right button as the current page configures it: an action that is a
     * javascript call runs in the page, an http action opens in the page.
     */
    public class OnRightButtonClickListener implements View.OnClickListener {
        private RightButton mRightButton;

        public void setRightButton(RightButton rightButton) {
            mRightButton = rightButton;
            // Each new right button re-registers this listener with the layout, together with the
            // close listener.
            mLayout.setRightClickListener(this, mCloseListener);
        }

        @Override
        public void onClick(View v) {
            // No button or an empty action turns the tap into a no-op.
            if (mRightButton == null || TextUtils.isEmpty(mRightButton.getAction())) {
                return;
            }
            String action = mRightButton.getAction();
            // Actions starting with javascript: run in the page and http or https ones load in it;
            // any other scheme is ignored.
            if (action.startsWith("javascript:") || action.startsWith("http")) {
                mWebView.loadUrl(action);
            }
        }
    }
}
