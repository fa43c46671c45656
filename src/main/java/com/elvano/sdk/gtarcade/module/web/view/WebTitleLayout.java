/*
 * Builds the title bar: a left group of navigation icons, a centred title text that starts hidden,
 * a right group, and a thin divider along the bottom. Its height is 88/600 of the layout width.
 * init fixes mLayoutWidth before createTitle and createLine read it. The public setters pass
 * straight through to the left group, the title text or the right group. The class keeps no state
 * beyond its child views and that width.
 */
package com.elvano.sdk.gtarcade.module.web.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

public class WebTitleLayout extends RelativeLayout {

    private WebTitleLeftLayout mLeftLayout;
    private int mLayoutWidth;
    private TextView mTitleText;
    private WebTitleRightLayout mRightLayout;

    public WebTitleLayout(Context context) {
        super(context);
        init(context);
    }

    private View createLine(Context context) {
        View line = new View(context);
        // Divider height is width / 600 using integer division. For example, 1080 gives 1px, and
        // any width below 600 gives 0px.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mLayoutWidth / 600);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        line.setLayoutParams(params);
        line.setBackgroundColor(0xFFA7A6AB);
        return line;
    }

    private void init(Context context) {
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        mLeftLayout = new WebTitleLeftLayout(context);
        mTitleText = createTitle(context);
        // The title stays hidden until setTitleVisible(true); setTitle on its own only changes the
        // text.
        mTitleText.setVisibility(View.GONE);
        mRightLayout = createRightLayout(context);
        View line = createLine(context);
        addView(mLeftLayout);
        addView(mTitleText);
        addView(mRightLayout);
        addView(line);
        // For example, a width of 1080 gives a bar 1080 * 88 / 600 = 158px tall.
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, mLayoutWidth * 88 / 600));
        setBackgroundColor(0xFFF7F7F7);
    }

    public WebTitleLeftLayout createLeftLayout(Context context) {
        return new WebTitleLeftLayout(context);
    }

    public WebTitleRightLayout createRightLayout(Context context) {
        return new WebTitleRightLayout(context);
    }

    public TextView createTitle(Context context) {
        CustomTextView titleText = new CustomTextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 36 / 600);
        titleText.setTextColor(0xFFFF7D12);
        // Shows the resource string until setTitle replaces it.
        titleText.setText(Tools.getString(context, "gta_gtarcade"));
        titleText.setGravity(Gravity.CENTER);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleText.setLayoutParams(layoutParams);
        return titleText;
    }

    public ImageView getRightImageView() {
        return mRightLayout.getImageView();
    }

    public boolean onBackPressed() {
        // True only when the left group handled the press.
        return mLeftLayout.onBackPressed();
    }

    public void setLeftLayoutVisible(boolean isVisible) {
        mLeftLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Each listener is handed to its own icon; a null argument clears that icon's click handling.
     */
    public void setLeftListener(View.OnClickListener closeListener, View.OnClickListener backListener,View.OnClickListener refreshListener, View.OnClickListener forwardListener) {
        mLeftLayout.setOnCloseClickListener(closeListener);
        mLeftLayout.setOnBacklickListener(backListener);
        mLeftLayout.setOnRefreshlickListener(refreshListener);
        mLeftLayout.setOnForwardlickListener(forwardListener);
    }

    public void setLeftVisible(boolean back, boolean close,boolean refresh,boolean forward) {
        mLeftLayout.setVisible(back, close,refresh,forward);
    }

    public void setRightClickListener(View.OnClickListener clickListener, View.OnClickListener closeListener) {
        mRightLayout.setClickListener(clickListener);
        mRightLayout.setOnCloseClickListener(closeListener);
    }

    public void setRightDrawable(Drawable drawable, boolean isVisible) {
        mRightLayout.setImageDrawable(drawable, isVisible);
    }

    public void setRightText(String text, boolean isVisible) {
        mRightLayout.setText(text, isVisible);
    }

    public void setRightVisible(boolean image, boolean text, boolean close) {
        mRightLayout.setVisible(image, text, close);
    }

    public void setTitle(String title) {
        mTitleText.setText(title);
    }

    public void setTitleVisible(boolean isVisible) {
        mTitleText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

}
