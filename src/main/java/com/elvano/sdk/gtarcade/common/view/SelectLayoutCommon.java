/*
 * Draws a drop-down style field: a rounded row holding a single-line text view that takes the free
 * width and an arrow icon at its end. The public methods forward hint, text, input type, length
 * limit, masking and size to the text view, and showHideArrow swaps the arrow between down and up.
 * Clicks on the arrow go to the listener passed to setImageViewListener; the text view is
 * protected, so subclasses can reach it directly.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.GrayRoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

public class SelectLayoutCommon extends LinearLayout {
    protected TextView mTextView;
    private ImageView mImageView;
    /**
     * Kept so showHideArrow can load drawables long after construction.
     */
    private Context mContext;
    public SelectLayoutCommon(Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    /**
     * The box is 40 by 42dp, and the padding (6dp left, 20dp right, 14dp top and bottom) leaves a
     * 14 by 14dp area for the arrow. It is added after the text view, so it sits at the end of the
     * row.
     */
    private void addDropDownIcon(Context context) {
        mImageView = new ImageView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context,40),
                LayoutUtils.dpToPx(context,42));
        int padding = LayoutUtils.dpToPx(context,6);
        int margin = LayoutUtils.dpToPx(context,14);
        int marginRight = LayoutUtils.dpToPx(context,20);
        mImageView.setPadding(padding, margin, marginRight, margin);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageView.setAdjustViewBounds(true);
        mImageView.setLayoutParams(params);
        mImageView.setImageDrawable(DrawableUtils.getDrawable(context,"yz_ic_arrow_down"));

        this.addView(mImageView);
    }

    private TextView createTextView(Context context) {
        // Zero width with weight 1 lets the text take all the width left after the arrow's 40dp.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        TextView textView = new CustomTextView(context);
        textView.setSingleLine(true);
        textView.setBackgroundColor(Color.TRANSPARENT);
        // A default limit of 20 characters; setMaxLenght replaces the whole filter array.
        InputFilter[] filters = {new InputFilter.LengthFilter(20)};
        textView.setFilters(filters);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(16);
        textView.setPadding(LayoutUtils.dpToPx(context,20), 0, LayoutUtils.dpToPx(context,20), 0);
        textView.setLayoutParams(params);
        textView.setHintTextColor(0xffababab);
        textView.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        return textView;
    }

    public String getText() {
        return mTextView.getText().toString();
    }

    public void init(Context context) {
        setBackground(new GrayRoundCorner(0xcc030410,LayoutUtils.dpToPx(context,16),
                LayoutUtils.dpToPx(context,1),0xff5b4576));
        mTextView = createTextView(context);
        this.addView(mTextView);
        addDropDownIcon(context);
        this.setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setHint(String hint) {
        mTextView.setHint(hint);
    }

    public void setImageViewListener(View.OnClickListener onClickListener) {
        mImageView.setOnClickListener(onClickListener);
    }

    public void setInputType(int type ){
        mTextView.setInputType(type);
    }

    /**
     * Replaces the filters outright, so the default 20-character limit and any other filter are
     * dropped.
     */
    public void setMaxLenght(int lenght) {
        InputFilter[] filters = { new InputFilter.LengthFilter(lenght) };
        mTextView.setFilters(filters);
    }

    /**
     * true masks the characters; false uses HideReturnsTransformationMethod, which shows the text.
     */
    public void setPassword(boolean b) {
        if (b) {
            mTextView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            mTextView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    /**
     * The value is in raw pixels, unlike the 16 in createTextView, which is in sp.
     */
    public void setTextSize(int unit) {
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,unit);
    }

    /**
     * true shows the up arrow and false the down arrow; the drawable is loaded again on each call.
     */
    public void showHideArrow(boolean LayoutVisible) {
        if(!LayoutVisible){
            mImageView.setImageDrawable(DrawableUtils.getDrawable(mContext,"yz_ic_arrow_down"));
        }else{
            mImageView.setImageDrawable(DrawableUtils.getDrawable(mContext,"yz_ic_arrow_up"));
        }
    }
}
