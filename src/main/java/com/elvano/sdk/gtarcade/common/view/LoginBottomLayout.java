/*
 * Lays out a bottom bar with two text views: a wrapping label pinned to the left edge and a
 * single-line, right-aligned label pinned to the right edge. Both views are created in the
 * constructor, so the public fields, the two listener setters and setTextView can be used on any
 * instance. setTextView fills both labels and re-applies the shared color resource to the left
 * one.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;

public class LoginBottomLayout extends RelativeLayout {

    public TextView mForgotTextView; // 右侧的忘记密码textview
    public TextView mLeftTextView; // 左侧的你好textview

    public LoginBottomLayout(Context context) {
        super(context);
        init(context);
    }

    private TextView createForgotTextView(Context context) {

        TextView mTextView = new CustomTextView(context);

        mTextView.setSingleLine(true);
        // 设置显示大小
        mTextView.setTextSize(14);
        // Right gravity keeps the text flush against the right side of the fixed 150 dp box it
        // gets in init.
        mTextView.setGravity(Gravity.RIGHT);
        // Reads the named color resource, which setTextView also applies to the left label.
        mTextView.setTextColor(Tools.getColor(context, "login_bottom_text", "color"));
        mTextView.setPadding(LayoutUtils.dpToPx(context, 10), LayoutUtils.dpToPx(context, 5),
                LayoutUtils.dpToPx(context, 6), LayoutUtils.dpToPx(context, 10));

        return mTextView;
    }

    private TextView createLeftTextView(Context context) {
        TextView textView = new CustomTextView(context);
        // Not single-line, so a long left text wraps inside its 160 dp width instead of being cut
        // to one line.
        textView.setSingleLine(false);
        // 设置显示大小
        textView.setTextSize(15);
        textView.setGravity(Gravity.LEFT);
        textView.setTextColor(0xFFCCCCCC);
        textView.setPadding(LayoutUtils.dpToPx(context, 10), LayoutUtils.dpToPx(context, 5),
                LayoutUtils.dpToPx(context, 6), LayoutUtils.dpToPx(context, 10));
        return textView;
    }

    private TextView createRightTextView(Context context) {

        TextView mTextView = new CustomTextView(context);

        mTextView.setSingleLine(false);

        // 设置显示大小
        mTextView.setTextSize(14);
        mTextView.setTextColor(Tools.getColor(context, "login_bottom_text", "color"));
        mTextView.getPaint().setAntiAlias(true);
        mTextView.getPaint().setFakeBoldText(true);
        return mTextView;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init(Context context) {

        // Created here in the constructor so that the setters below always find non-null views.
        mLeftTextView = createLeftTextView(context);
        mForgotTextView = createForgotTextView(context);

        // The boxes are 160 dp and 150 dp with 4 dp outer margins and no rule between them, so a
        // bar narrower than about 318 dp makes them overlap.
        LayoutParams paramsLeftText = new LayoutParams(LayoutUtils.dpToPx(context, 160),
                LayoutParams.WRAP_CONTENT);
        paramsLeftText.leftMargin = LayoutUtils.dpToPx(context, 4);
        paramsLeftText.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        LayoutParams middleParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        middleParams.leftMargin = LayoutUtils.dpToPx(context, 10);

        LayoutParams paramsForgot = new LayoutParams(LayoutUtils.dpToPx(context, 150),
                LayoutParams.WRAP_CONTENT);
        paramsForgot.rightMargin = LayoutUtils.dpToPx(context, 4);
        paramsForgot.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        addView(mLeftTextView, paramsLeftText);
        addView(mForgotTextView, paramsForgot);
        setId(4097);

    }

    public void setForgetPswListener(View.OnClickListener onClickListener) {
        // The target is the right-side label built by createForgotTextView.
        mForgotTextView.setOnClickListener(onClickListener);
    }

    public void setRightClickListener(View.OnClickListener onClickLinstener) {
        // The listener is attached to mLeftTextView, the left label.
        mLeftTextView.setOnClickListener(onClickLinstener);
    }

    public void setTextView(Context context, String mleftText, String mmiddleText, String mButtonText) {
        // Resets the left label's color from the resource on every call, then puts mleftText on
        // the left label and mButtonText on the right one.
        int color = Tools.getColor(context, "login_bottom_text", "color");
        mLeftTextView.setTextColor(color);
        mLeftTextView.setText(mleftText);
        mForgotTextView.setText(mButtonText);
    }
}
