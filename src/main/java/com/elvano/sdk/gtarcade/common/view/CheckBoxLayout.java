/*
 * Lays out a horizontal row inside a RelativeLayout: a checkbox at the start, a label placed past
 * it, an optional red text right after the label and an optional arrow icon pinned to the end. The
 * label id ID_TEXT ties the right text to the label, and the constructor's size and width values
 * set both the box size and the label's offset. The right text and the icon start hidden and are
 * shown through the visibility setters. All other methods pass settings or listeners straight
 * through to one child.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

import java.io.IOException;

/**
 * 左右带按钮的多选框
 *
 */
public class CheckBoxLayout extends RelativeLayout {

    /**
     * Id given to the left label so the right text can use the RIGHT_OF rule against it.
     */
    private final int ID_TEXT = 1;

    private CheckBox mCheckBox;
    private TextView mLeftText;
    private TextView mRightText;
    public ImageView mRightIcon;

    public CheckBoxLayout(Context context) {
        super(context);
        // The defaults are a 16dp box and a 6dp gap, so the label starts 22dp from the left edge
        // of the content.
        init(context, 16, 6);
    }

    public CheckBoxLayout(Context context, int size, int width) {
        super(context);
        init(context, size, width);
    }

    private CheckBox createBox(Context context, int size) {
        CheckBox box = new CheckBox(context);
        // If the custom checked and unchecked drawables cannot be loaded, the stack trace is
        // printed and the box keeps its default button drawable.
        try {
            box.setButtonDrawable(DrawableUtils.newCheckDrawable(context,
                    "yz_ic_checkbox_checked", "yz_ic_checkbox_unchecked",
                    LayoutUtils.dpToPx(context, size), LayoutUtils.dpToPx(context, size)));
        } catch (IOException e) {
            e.printStackTrace();
        }
        box.setLayoutParams(new LayoutParams(
                LayoutUtils.dpToPx(context, size), LayoutUtils.dpToPx(context, size)));
        return box;
    }

    private TextView createLeftTextView(Context context, int width) {
        CustomTextView tv = new CustomTextView(context);
        tv.setTextColor(0xff333333);
        tv.setTextSize(14);
        tv.setMaxWidth(LayoutUtils.dpToPx(context, 220));
        tv.setMaxHeight(LayoutUtils.dpToPx(context, 32));
        // valueOf("END") gives TextUtils.TruncateAt.END, so long text ends in an ellipsis within
        // the 220dp by 32dp limit.
        tv.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        tv.setGravity(Gravity.CENTER_VERTICAL);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The label is not tied to the box by a rule. Its left margin equals the box size plus the
        // gap, so it clears the box. For example, with the defaults it is 16 + 6 = 22dp.
        params.leftMargin = LayoutUtils.dpToPx(context, width);
        tv.setLayoutParams(params);
        tv.setId(ID_TEXT);

        return tv;
    }

    private ImageView createRightIcon(Context context) {
        ImageView icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        icon.setAdjustViewBounds(true);
        icon.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_right_arrows"));
        int v = LayoutUtils.dpToPx(context, 7);
        icon.setPadding(LayoutUtils.dpToPx(context, 14), v, 0, v);
        icon.setVisibility(View.GONE);
        LayoutParams params = new LayoutParams(
                LayoutUtils.dpToPx(context, 20),
                LayoutUtils.dpToPx(context, 20));
        params.addRule(CENTER_VERTICAL);
        // ALIGN_PARENT_END places the arrow at the far end in the layout direction, which is the
        // left side in right-to-left locales.
        params.addRule(ALIGN_PARENT_END);
        icon.setLayoutParams(params);

        return icon;
    }

    private TextView createRightTextView(Context context) {
        CustomTextView tv = new CustomTextView(context);
        tv.setTextColor(0xffee555a);
        tv.setTextSize(14);
        // The narrower 80dp width limit keeps the red text from pushing past the row when the
        // label is long.
        tv.setMaxWidth(LayoutUtils.dpToPx(context, 80));
        tv.setMaxHeight(LayoutUtils.dpToPx(context, 32));
        tv.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        tv.setVisibility(View.GONE);
        tv.setGravity(Gravity.CENTER_VERTICAL);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.RIGHT_OF, ID_TEXT);
        params.leftMargin = LayoutUtils.dpToPx(context, 2);
        tv.setLayoutParams(params);

        return tv;
    }

    /**
     * The order of addView calls sets the drawing order. The 25dp horizontal padding and the white
     * background apply to the whole row.
     */
    private void init(Context context, int boxSize, int boxMargin) {
        mCheckBox = createBox(context, boxSize);
        mLeftText = createLeftTextView(context, boxSize + boxMargin);
        mRightText = createRightTextView(context);
        mRightIcon = createRightIcon(context);

        addView(mCheckBox);
        addView(mLeftText);
        addView(mRightText);
        addView(mRightIcon);

        int v = LayoutUtils.dpToPx(context, 25);
        setPadding(v, 0, v, 0);

        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xffffffff);
    }

    public void setCheckBoxListener(CompoundButton.OnCheckedChangeListener listener) {
        mCheckBox.setOnCheckedChangeListener(listener);
    }

    public void setChecked(boolean isChecked) {
        mCheckBox.setChecked(isChecked);
    }

    public boolean isChecked() {
        return mCheckBox.isChecked();
    }

    public void setLeftViewBoldText(boolean isBold) {
        mLeftText.getPaint().setFakeBoldText(isBold);
    }

    public void setLeftViewText(String text) {
        mLeftText.setText(text);
    }

    public void setLeftViewTextColor(int color) {
        mLeftText.setTextColor(color);
    }

    public void setLeftViewTextSize(float size) {
        mLeftText.setTextSize(size);
    }

    public void setLeftViewVisibility(boolean isVisible) {
        mLeftText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setLeftViewListener(OnClickListener listener) {
        mLeftText.setOnClickListener(listener);
    }

    public void setRightIconListener(OnClickListener listener) {
        mRightIcon.setOnClickListener(listener);
    }

    public void setRightIconVisibility(boolean isVisible) {
        mRightIcon.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setRightViewBoldText(boolean isBold) {
        mRightText.getPaint().setFakeBoldText(isBold);
    }

    public void setRightViewText(String text) {
        mRightText.setText(text);
    }

    public void setRightViewTextColor(int color) {
        mRightText.setTextColor(color);
    }

    public void setRightViewTextSize(float size) {
        mRightText.setTextSize(size);
    }

    public void setRightViewVisibility(boolean isVisible) {
        mRightText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setRightViewListener(OnClickListener listener) {
        mRightText.setOnClickListener(listener);
    }
}
