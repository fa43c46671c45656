/*
 * Builds the screen shown after data collection is refused. A message from the
 * "refuse_data_collection" string sits above a back/exit button pair, stacked and centered on a
 * light gray background. init runs from the constructor and keeps the pair in mBtnLayout. The
 * public methods only forward clickability and listeners to that pair, left being back and right
 * being exit.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.SmallBtnLayout;
import com.elvano.sdk.gtarcade.common.view.UnClickableBtn;

public class EuRefuseHintLayout extends LinearLayout {
    /**
     * The back/exit pair, kept after init so the public setters can reach it.
     */
    private SmallBtnLayout mBtnLayout;

    public EuRefuseHintLayout(Context context) {
        super(context);
        init(context);
    }

    private Button createButton(Context context, Drawable drawable) {
        Button button = new UnClickableBtn(context);
        button.setText(Tools.getString(context, "exit"));
        button.setTextColor(Color.WHITE);
        button.setTextSize(14);
        button.setPadding(0, 4, 0, 0);
        button.setBackgroundDrawable(drawable);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = LayoutUtils.dpToPx(context, 270);
        layoutParams.height = LayoutUtils.dpToPx(context, 40);
        layoutParams.gravity = Gravity.CENTER;
        button.setLayoutParams(layoutParams);
        return button;
    }

    private void init(Context context) {

        CustomTextView textView = new CustomTextView(context);
        textView.setMaxLines(6);
        // The string is shown as is, without String.format, so no app name is filled in on this
        // screen.
        String costext = Tools.getString(context, "refuse_data_collection");
        textView.setText(costext);
        textView.setGravity(Gravity.START);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(14);
        textView.setFocusable(false);
        LinearLayout.LayoutParams textlayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textlayoutParams.topMargin = LayoutUtils.dpToPx(context, 24);
        textlayoutParams.leftMargin = LayoutUtils.dpToPx(context, 30);
        textlayoutParams.rightMargin = LayoutUtils.dpToPx(context, 30);

        // Neither button gets setRightBackgroundDrawable here, unlike the agree/disagree screens.
        mBtnLayout = new SmallBtnLayout(context);
        mBtnLayout.setVisible(true, true);
        mBtnLayout.setLeftText(Tools.getString(context, "back"));// 返回
        mBtnLayout.setRightText(Tools.getString(context, "exit"));// 退出
        // The row is 270dp wide with no side margins; the CENTER gravity set below places it
        // across the width.
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(
                LayoutUtils.dpToPx(context, 270), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams4.topMargin = LayoutUtils.dpToPx(context, 12);
        layoutParams4.bottomMargin = LayoutUtils.dpToPx(context, 16);


        addView(textView, textlayoutParams);
        addView(mBtnLayout, layoutParams4);

        // The top padding is 8dp, converted from dp, unlike the raw 4px used inside createButton.
        setPadding(0, LayoutUtils.dpToPx(context, 8), 0, 0);
        setBackgroundColor(Color.rgb(245, 245, 245));
        // CENTER centers the children across the width, and as a group vertically when there is
        // spare height.
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * 设置左右按钮是否可点击
     */
    public void setOnClickable(boolean leftclickable, boolean rightclickable) {
        // Left is back and right is exit, as labelled in init.
        mBtnLayout.setClickable(leftclickable, rightclickable);
    }

    public void setOnLeftButtonListener(OnClickListener listener) {
        // Receives taps on the back button.
        mBtnLayout.setLeftButtonListener(listener);
    }

    public void setOnRightButtonListener(OnClickListener listener) {
        // Receives taps on the exit button.
        mBtnLayout.setRightButtonListener(listener);
    }
}
