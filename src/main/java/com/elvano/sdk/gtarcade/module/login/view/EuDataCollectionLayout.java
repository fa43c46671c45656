/*
 * Builds the data-collection consent screen: a title bar with back and close, a fixed-height
 * scrolling block of hint text filled in with the app name, and an agree/disagree button pair,
 * stacked vertically. init runs from the constructor, so mBtnLayout is ready before any setter is
 * called. The public methods only forward clickability and the two button listeners to that pair,
 * left being agree and right being disagree. Nothing here decides what agreeing does; that comes
 * entirely from the listeners the caller passes in.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.SmallBtnLayout;
import com.elvano.sdk.gtarcade.common.view.TitleLayoutNew;

/**
 * @ClassName: EuDataCollectionLayout
 */
public class EuDataCollectionLayout extends LinearLayout {
    /**
     * The agree/disagree pair, kept after init so the public setters can reach it.
     */
    private SmallBtnLayout mBtnLayout;

    public EuDataCollectionLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * Wraps the hint text in a vertical LinearLayout inside a ScrollView. Text longer than the
     * height init gives it then scrolls instead of stretching the screen.
     */
    private ScrollView centerScrollView(Context context) {
        ScrollView scrollView = new ScrollView(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundColor(Color.TRANSPARENT);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutlayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        layoutlayoutParams.gravity = Gravity.CENTER;

        CustomTextView textView = new CustomTextView(context);
        String costext = Tools.getString(context, "data_collection_hint");
        String app_name = Tools.getAppName(context);
        // The "data_collection_hint" pattern gets the app name as its only argument. A pattern
        // that asks for more arguments throws MissingFormatArgumentException.
        String hintText = String.format(costext, app_name);
        textView.setText(hintText);
        textView.setGravity(Gravity.START);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(12);
        textView.setFocusable(false);
        // The padding (16dp at the sides, 20dp top and bottom) sits inside the scrolling content,
        // so it scrolls along with the text.
        textView.setPadding(LayoutUtils.dpToPx(context, 16),
                LayoutUtils.dpToPx(context, 20),
                LayoutUtils.dpToPx(context, 16),
                LayoutUtils.dpToPx(context, 20));

        layout.addView(textView);
        scrollView.addView(layout, layoutlayoutParams);

        // White here against the outer layout's light gray marks out the text area.
        scrollView.setBackgroundColor(Color.WHITE);
        return scrollView;
    }

    private void init(Context context) {

        //标题
        TitleLayoutNew titleLayout = new TitleLayoutNew(context);
        // Both back and close are shown. The string passed below is a fixed page label handed to
        // the title bar.
        titleLayout.setEnableBack(true);
        titleLayout.setEnableClose(true);
        titleLayout.setColseLoginMsg("欧盟用户合规-数据收集提示页");
        LayoutParams layoutParams1 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                LayoutUtils.dpToPx(context, 32));
        // One 8dp value serves as the title's side margins and, later, as the whole layout's top
        // padding.
        int margin = LayoutUtils.dpToPx(context, 8);
        layoutParams1.setMargins(margin, 0, margin, 0);

        //中间文字
        ScrollView scrollView = centerScrollView(context);
        // Overscroll effects and both scrollbars are turned off, so the clipped text gives no
        // visual scroll cue.
        scrollView.setOverScrollMode(OVER_SCROLL_NEVER);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setHorizontalScrollBarEnabled(false);
        // The height is fixed at 208dp, with 30dp margins on each side. With WRAP_CONTENT width,
        // the scroll view is only as wide as its content within that space.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                LayoutUtils.dpToPx(context, 208));
        layoutParams2.leftMargin = LayoutUtils.dpToPx(context, 30);
        layoutParams2.rightMargin = LayoutUtils.dpToPx(context, 30);

        //同意和不同意button
        mBtnLayout = new SmallBtnLayout(context);
        // Both buttons are shown. The right (disagree) button gets a flat gray of 155,155,155 to
        // set it apart from agree.
        mBtnLayout.setVisible(true, true);
        mBtnLayout.setRightBackgroundDrawable(context, Color.rgb(155, 155, 155));
        mBtnLayout.setLeftText(Tools.getString(context, "agree"));// 同意
        mBtnLayout.setRightText(Tools.getString(context, "disagree"));// 不同意
        // The button row is 270dp wide, with 12dp above it and 16dp below it closing off the
        // bottom of the screen.
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
                LayoutUtils.dpToPx(context, 270), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams3.topMargin = LayoutUtils.dpToPx(context, 12);
        layoutParams3.bottomMargin = LayoutUtils.dpToPx(context, 16);
        layoutParams3.leftMargin = LayoutUtils.dpToPx(context, 30);
        layoutParams3.rightMargin = LayoutUtils.dpToPx(context, 30);

        // Add order sets the top-to-bottom order in this vertical layout: title, text, buttons.
        addView(titleLayout, layoutParams1);
        addView(scrollView, layoutParams2);
        addView(mBtnLayout, layoutParams3);

        setPadding(0, margin, 0, 0);
        setBackgroundColor(Color.rgb(245, 245, 245));
        // CENTER_HORIZONTAL centers each child across the width. The stack itself starts at the
        // top, under the 8dp padding.
        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * 设置左右按钮是否可点击
     */
    public void setOnClickable(boolean leftclickable, boolean rightclickable) {
        // Left is agree and right is disagree, as labelled in init. Passing false lets the caller
        // block a choice.
        mBtnLayout.setClickable(leftclickable, rightclickable);
    }

    public void setOnLeftButtonListener(OnClickListener listener) {
        // Receives taps on the agree button.
        mBtnLayout.setLeftButtonListener(listener);
    }

    public void setOnRightButtonListener(OnClickListener listener) {
        // Receives taps on the disagree button.
        mBtnLayout.setRightButtonListener(listener);
    }

}
