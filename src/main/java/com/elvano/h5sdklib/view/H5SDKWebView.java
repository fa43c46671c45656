/*
 * A WebView that reports vertical finger drags to an optional callback so its owner can show or
 * hide other UI while the page scrolls, and that logs flings and loaded URLs. onTouchEvent records
 * the raw Y on press and compares each move with the previous position. The event is always passed
 * on to WebView, so scrolling itself is unchanged.
 */
package com.elvano.h5sdklib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.elvano.h5sdklib.utils.H5SDKLog;

public class H5SDKWebView extends WebView {


    /**
     * Raw screen Y of the last down or move event.
     */
    private float lastTimeY;
    private OnScrollChangedCallback mOnScrollChangedCallback;

    public interface OnScrollChangedCallback{
        void show();
        void hide();
    }

    public H5SDKWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public H5SDKWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastTimeY = event.getRawY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float y = event.getRawY();
                final float distance = y - lastTimeY;
                // 上滑超过阈值隐藏，下滑超过阈值显示
                if (mOnScrollChangedCallback != null) {
                    // The threshold is 5 px per move event, measured from the previous move. A
                    // move from 300 to 290 gives -10 and hides; 300 to 303 does nothing, so slow
                    // drags may never trigger.
                    if (distance < -5) {
                        mOnScrollChangedCallback.hide();
                    } else if (distance > 5) {
                        mOnScrollChangedCallback.show();
                    }
                }
                // Updated even when no callback is set, so a callback set mid-drag starts from a
                // current value.
                lastTimeY = event.getRawY();
                break;
            }

        }
        return super.onTouchEvent(event);
    }

    public void setOnScrollChangedCallback(final OnScrollChangedCallback onScrollChangedCallback) {
        mOnScrollChangedCallback = onScrollChangedCallback;
    }



    @Override
    public void flingScroll(int vx, int vy) {
        H5SDKLog.d("H5SDKWebView:flingScroll|Y方向上的偏移量为"+vy);
        super.flingScroll(vx, vy);
    }

    @Override
    public void loadUrl(String url) {
        // Also logs the javascript callback URLs passed in by RecordUpload.
        super.loadUrl(url);

        H5SDKLog.d("H5SDKWebView:loadUrl|加载的url为"+url);
    }
}
