/*
 * Builds a horizontal row with a 19dp checkbox followed by two optional texts, an "agree" text and
 * a "clause" text, both hidden until their style setters run. By default, tapping the clause text
 * toggles the checkbox. setOnClauseClickListener replaces that default rather than adding to it.
 * The row sets its own layout parameters: 18dp high with a 6dp top and left margin.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.io.IOException;

/**
 * 左边带多选框，右边多文字的控件
 *
 */
public class CheckBoxLayoutNew extends LinearLayout {

    private CheckBox mCheckBox;
    private TextView mAgreeView;
    private TextView mClauseView;

    public CheckBoxLayoutNew(Context context) {
        super(context);
        init(context);
    }

    /**
     * The agree text is bold, centered and may wrap to two lines within 230dp by 32dp before it
     * ends in an ellipsis.
     */
    private TextView createAgreeView(Context context) {
        CustomTextView tv = new CustomTextView(context);
        tv.setTextColor(0xff000000);
        tv.setTextSize(14);
        tv.setMaxWidth(LayoutUtils.dpToPx(context, 230));
        tv.setMaxHeight(LayoutUtils.dpToPx(context, 32));
        tv.setSingleLine(false);
        tv.setMaxLines(2);
        tv.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        tv.setVisibility(View.GONE);
        tv.getPaint().setFakeBoldText(true);
        tv.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = LayoutUtils.dpToPx(context, 6);
        tv.setLayoutParams(params);

        return tv;
    }

    private CheckBox createBox(Context context) {
        CheckBox box = new CheckBox(context);
        try {
            box.setButtonDrawable(DrawableUtils.newCheckDrawable(context,
                    "yz_ic_checkbox_checked",
                    "yz_ic_checkbox_unchecked",
                    LayoutUtils.dpToPx(context, 19),
                    LayoutUtils.dpToPx(context, 19)));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The 19dp box has a 4dp left margin and starts unchecked.
        LayoutParams params = new LayoutParams(
                LayoutUtils.dpToPx(context, 19),
                LayoutUtils.dpToPx(context, 19));
        params.leftMargin = LayoutUtils.dpToPx(context, 4);
        box.setLayoutParams(params);
        box.setChecked(false);

        return box;
    }

    private TextView createClauseView(Context context) {
        CustomTextView tv = new CustomTextView(context);
        tv.setTextColor(Color.LTGRAY);
        tv.setTextSize(12);
        tv.setMaxWidth(LayoutUtils.dpToPx(context, 230));
        tv.setMaxHeight(LayoutUtils.dpToPx(context, 32));
        tv.setSingleLine(false);
        tv.setMaxLines(2);
        tv.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        tv.setVisibility(View.GONE);
        tv.getPaint().setAntiAlias(true);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        // mDefaultClickListener is already set here. Java runs field initializers before the
        // constructor body calls init, so this does not pass null.
        tv.setOnClickListener(mDefaultClickListener);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = LayoutUtils.dpToPx(context, 9);
        tv.setLayoutParams(params);

        return tv;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init(Context context) {
        mCheckBox = createBox(context);
        mAgreeView = createAgreeView(context);
        mClauseView = createClauseView(context);

        addView(mCheckBox);
        addView(mAgreeView);
        addView(mClauseView);

        setGravity(Gravity.CENTER_VERTICAL);
        // The layout parameters are set on the row itself. The height is fixed at 18dp whatever
        // the wrapping of the text children.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutUtils.dpToPx(context, 18));
        params.topMargin = LayoutUtils.dpToPx(context, 6);
        params.leftMargin = LayoutUtils.dpToPx(context, 6);
        setLayoutParams(params);
    }

    /**
     * Flips the checkbox state, so the clause text acts as a larger tap target for the box. Any
     * OnCheckedChangeListener set through setOnBoxChangeListener is called too.
     */
    private OnClickListener mDefaultClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            GtaLog.d("CheckTextView->mDefaultClickListener:"+mCheckBox.isChecked());
            mCheckBox.setChecked(!mCheckBox.isChecked());
        }
    };

    public void setChecked(boolean isChecked) {
        mCheckBox.setChecked(isChecked);
    }

    public boolean isChecked() {
        return mCheckBox.isChecked();
    }

    /**
     * Sets visibility, text, size and color in one call. A hidden view still receives the text, so
     * a later visibility change alone is enough to show it.
     */
    public void setAgreeStyle(boolean isVisible, String text, float textSize, int color) {
        mAgreeView.setVisibility(isVisible?View.VISIBLE:View.GONE);
        mAgreeView.setText(text);
        mAgreeView.setTextSize(textSize);
        mAgreeView.setTextColor(color);
    }

    public void setClauseText(boolean isVisible, String text, float textSize, int color) {
        mClauseView.setVisibility(isVisible?View.VISIBLE:View.GONE);
        mClauseView.setText(text);
        mClauseView.setTextSize(textSize);
        mClauseView.setTextColor(color);
    }

    public void setOnAgreeClickListener(OnClickListener l) {
        mAgreeView.setOnClickListener(l);
    }

    public void setOnBoxChangeListener(CompoundButton.OnCheckedChangeListener l) {
        mCheckBox.setOnCheckedChangeListener(l);
    }

    /**
     * Replaces the default toggle, so after this call tapping the clause text no longer changes
     * the checkbox.
     */
    public void setOnClauseClickListener(OnClickListener l) {
        mClauseView.setOnClickListener(l);
    }
}
