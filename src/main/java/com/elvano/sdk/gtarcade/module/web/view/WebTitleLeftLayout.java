/*
 * Builds the row of left title-bar icons (back, close, refresh and forward), each created hidden
 * and sized from the layout width. Every icon gets a touch listener that paints a grey background
 * on press and clears it on release. setVisible decides which icons show. onBackPressed uses that
 * visibility to route a hardware back press to the back or close listener. Only the back and close
 * listeners are kept in fields, because onBackPressed calls them directly.
 */
package com.elvano.sdk.gtarcade.module.web.view;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

public class WebTitleLeftLayout extends LinearLayout {

    private ImageView mBackView;
    private ImageView mCloseView;
    private View.OnClickListener mBackClickListener;
    private View.OnClickListener mCloseClickListener;
    /**
     * Reference width. Icons are square at 60/600 of it, with 12/600 padding and left margin, so a
     * width of 600 gives 60px boxes with 12px padding.
     */
    private int mLayoutWidth;
    private ImageView mRefreshView;
    private ImageView mForwardView;

    public WebTitleLeftLayout(Context context) {
        super(context);
        init(context);
    }

    private ImageView createImageView(Context context, String defaultName, String downName) {
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(DrawableUtils.newSelector(context, defaultName, downName));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        int padding = mLayoutWidth * 12 / 600;
        imageView.setPadding(padding, padding, padding, padding);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mLayoutWidth * 60 / 600,
                mLayoutWidth * 60 / 600);
        layoutParams.leftMargin = padding;
        imageView.setLayoutParams(layoutParams);
        // Starts GONE, so each icon appears only after setVisible turns it on.
        imageView.setVisibility(View.GONE);
        return imageView;
    }

    private void init(Context context) {
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        mBackView = createImageView(context, "yz_ic_web_back", "yz_ic_web_back");
        mBackView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Press shows grey and release clears it. Returning false leaves the event
                // unconsumed, so the view's normal click handling still fires.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    getBackView(WebTitleLeftLayout.this).setBackgroundColor(0xFFDEDCDC);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    getBackView(WebTitleLeftLayout.this).setBackgroundColor(0x00000000);
                }
                return false;
            }
        });
        mCloseView = createImageView(context, "yz_ic_web_close", "yz_ic_web_close");
        mCloseView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    getCloseView(WebTitleLeftLayout.this).setBackgroundColor(0xFFDEDCDC);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    getCloseView(WebTitleLeftLayout.this).setBackgroundColor(0x00000000);
                }
                return false;
            }
        });
        mForwardView = createImageView(context, "yz_ic_web_forward", "yz_ic_web_forward");
        mForwardView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    getForwardView(WebTitleLeftLayout.this).setBackgroundColor(0xFFDEDCDC);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    getForwardView(WebTitleLeftLayout.this).setBackgroundColor(0x00000000);
                }
                return false;
            }
        });
        mRefreshView = createImageView(context, "yz_ic_web_refresh", "yz_ic_web_refresh");
        mRefreshView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    getRefreshView(WebTitleLeftLayout.this).setBackgroundColor(0xFFDEDCDC);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    getRefreshView(WebTitleLeftLayout.this).setBackgroundColor(0x00000000);
                }
                return false;
            }
        });
        // The add order, not the creation order, fixes the left-to-right sequence: back, close,
        // refresh, forward.
        addView(mBackView);
        addView(mCloseView);
        addView(mRefreshView);
        addView(mForwardView);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public boolean onBackPressed() {
        // Back wins when both icons are shown. A shown back icon with no listener falls through to
        // close. isShown also requires every ancestor to be visible, so hiding the whole group
        // makes both checks fail.
        if (mBackView.isShown() && mBackClickListener != null) {
            mBackClickListener.onClick(mBackView);
            return true;
        }
        // Reached when back is hidden or has no listener.
        if (mCloseView.isShown()) {
            mCloseClickListener.onClick(mCloseView);
            return true;
        }
        // False tells the caller the press was not handled here.
        return false;
    }

    public void setOnBacklickListener(View.OnClickListener listener) {
        // Kept in a field as well as on the view, so onBackPressed can invoke it without a click.
        mBackClickListener = listener;
        mBackView.setOnClickListener(listener);
    }

    public void setOnCloseClickListener(View.OnClickListener listener) {
        mCloseClickListener = listener;
        mCloseView.setOnClickListener(listener);
    }

    public void setVisible(boolean back, boolean close,boolean refresh,boolean forward) {
        mBackView.setVisibility(back ? View.VISIBLE : View.GONE);
        mCloseView.setVisibility(close ? View.VISIBLE : View.GONE);
        mRefreshView.setVisibility(refresh ? View.VISIBLE : View.GONE);
        mForwardView.setVisibility(forward ? View.VISIBLE : View.GONE);
    }

    public void setOnRefreshlickListener(View.OnClickListener listener) {
        // Not stored in a field, since onBackPressed never calls the refresh or forward listeners.
        mRefreshView.setOnClickListener(listener);
    }

    public void setOnForwardlickListener(View.OnClickListener listener) {
        mForwardView.setOnClickListener(listener);
    }
    /**
     * Static accessors that take the layout explicitly; the touch listeners in init use them to
     * reach the icon fields.
     */
    public static ImageView getBackView(WebTitleLeftLayout layout){
        return layout.mBackView;
    }
    public static ImageView getCloseView(WebTitleLeftLayout layout){
        return layout.mCloseView;
    }
    public static ImageView getForwardView(WebTitleLeftLayout layout){
        return layout.mForwardView;
    }
    public static ImageView getRefreshView(WebTitleLeftLayout layout){
        return layout.mRefreshView;
    }
}
