/*
 * Builds a title bar whose sizes all scale with the width from LayoutUtils.getLayoutWidth, as
 * fractions of a 600-unit design width. A back icon sits at the start edge, a centred title text
 * in the middle and a close icon at the end edge. The close icon starts hidden. By default, back
 * calls the host Activity's onBackPressed, and close finishes the context only when it is an
 * SdkActivity. Callers can replace the back handler, show or hide either icon, and set the title
 * text and its colour.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

import java.util.Locale;

public class TitleLayout extends RelativeLayout {

    private View mCloseView;
    private ImageView mImageView;
    private TextView mTextView;
    /**
     * Scaling base for every pixel size here, computed as units * mLayoutWidth / 600. With a width
     * of 1200, a 94-unit icon becomes 188 px. Integer division truncates, so 40 * 1000 / 600 gives
     * 66.
     */
    private int mLayoutWidth;
    private int mTextWidth;

    public TitleLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(final Context context) {
        // Has to be set before the create methods run, because each of them reads it.
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        mTextWidth = 40 * mLayoutWidth / 600;

        // The bar height is 110/600 of the layout width, so 110 px at a width of 600 and 220 px at
        // 1200.
        LayoutParams titleParam = new LayoutParams(LayoutParams.MATCH_PARENT, 110 * mLayoutWidth / 600);
        mImageView = createImageView(context);
        mImageView.setOnClickListener(mDefaultBackPressed);

        mTextView = createTextView(context);

        mCloseView = createCloseCloseView(context);

        addView(mImageView);
        addView(mTextView);
        addView(mCloseView);
        // These params replace any the bar had before. A parent that adds this view with its own
        // params replaces them again.
        setLayoutParams(titleParam);
    }

    /**
     * Replaces the default listener, so the Activity's onBackPressed is no longer called unless
     * the new listener calls it.
     */
    public void setOnBackPressed(OnClickListener listener) {
        mImageView.setOnClickListener(listener);
    }

    public void setEnableBack(boolean enable) {
        mImageView.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setEnableClose(boolean enable) {
        mCloseView.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public void setTextColor(int color) {
        mTextView.setTextColor(color);
    }

    private OnClickListener mDefaultBackPressed = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // When the context is not an Activity, such as an application context, a tap does
            // nothing.
            Context context = getContext();
            if (context instanceof Activity) {
                ((Activity) context).onBackPressed();
            }
        }
    };

    private ImageView createImageView(Context context) {
        // The icon box is 94/600 of the layout width and fills the bar's height.
        LayoutParams backParam = new LayoutParams(94 * mLayoutWidth / 600, LayoutParams.MATCH_PARENT);
        backParam.addRule(CENTER_VERTICAL);
        backParam.addRule(ALIGN_PARENT_START);

        ImageView backButton = new ImageView(context);
        backButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        backButton.setAdjustViewBounds(true);
        backButton.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_title_back"));
        // Padding is 35 units top and bottom, 54 on the right and none on the left. The drawable
        // is drawn in the remaining area, while the whole 94-unit box still takes taps.
        backButton.setPadding(0, 35 * mLayoutWidth / 600, 54 * mLayoutWidth / 600, 35 * mLayoutWidth / 600);
        backButton.setLayoutParams(backParam);
        String language = Locale.getDefault().getLanguage();
        // Only the language code is compared, so every Arabic region matches. The arrow is turned
        // 180 degrees to point the other way.
        if ("ar".equals(language)) {
            backButton.setRotation(180);
        }
        return backButton;
    }

    private TextView createTextView(Context context) {
        LayoutParams textParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParam.addRule(CENTER_IN_PARENT);

        CustomTextView titleTextView = new CustomTextView(context);
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setTextColor(0xFFFF6815);
        // Size is in raw pixels, 40/600 of the layout width, so it does not follow the user's font
        // scale setting.
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextWidth);
        // Adds 44 units of space on each side of the text, inside its wrapped width.
        titleTextView.setPadding(44 * mLayoutWidth / 600, 0, 44 * mLayoutWidth / 600, 0);
        titleTextView.setLayoutParams(textParam);
        return titleTextView;
    }

    private View createCloseCloseView(final Context context) {
        LayoutParams closeParam = new LayoutParams(94 * mLayoutWidth / 600, LayoutParams.MATCH_PARENT);
        closeParam.addRule(CENTER_VERTICAL);
        closeParam.addRule(ALIGN_PARENT_END);

        ImageView webView = new ImageView(context);
        webView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        webView.setAdjustViewBounds(true);
        webView.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_web_close"));

        String language = Locale.getDefault().getLanguage();
        if ("ar".equals(language)) {
            // For Arabic the 54-unit gap sits on the right of the close icon; in every other
            // language it sits on the left.
            webView.setPadding(0, 35 * mLayoutWidth / 600, 54 * mLayoutWidth / 600, 35 * mLayoutWidth / 600);
        } else {
            webView.setPadding(54 * mLayoutWidth / 600, 35 * mLayoutWidth / 600, 0, 35 * mLayoutWidth / 600);
        }
        webView.setLayoutParams(closeParam);
        // Stays hidden until a caller passes true to setEnableClose.
        webView.setVisibility(GONE);
        webView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Finishes only an SdkActivity; in any other host a tap on close does nothing.
                if (context instanceof SdkActivity) {
                    ((Activity) context).finish();
                }
            }
        });

        return webView;
    }
}
