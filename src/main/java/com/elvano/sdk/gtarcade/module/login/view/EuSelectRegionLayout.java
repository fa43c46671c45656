/*
 * Builds the region-selection screen: a title bar with close but no back, a prompt, an
 * EuSelectLayout holding the chosen country, and a single continue button, stacked vertically. The
 * layout keeps no country of its own. setCountay and getCountay write and read selectLayout's
 * text. The caller wires the image tap and the continue tap through the two listener setters. Both
 * child views are public fields, so callers can also reach them directly.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.EuSelectLayout;
import com.elvano.sdk.gtarcade.common.view.GtarcadeLoginBtuLayout;
import com.elvano.sdk.gtarcade.common.view.TitleLayoutNew;

/**
 * @ClassName: EuSelectRegionLayout
 */
public class EuSelectRegionLayout extends LinearLayout {
    /**
     * Shows only its left button, relabelled "continue"; its listener is set through
     * setRegisterButtonListener.
     */
    public GtarcadeLoginBtuLayout mConfirmLayout;
    /**
     * Holds the country as its text; setCountay writes it and getCountay reads it back.
     */
    public EuSelectLayout selectLayout;

    public EuSelectRegionLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        //标题
        TitleLayoutNew titleLayout = new TitleLayoutNew(context);
        // Back is off and close is on, unlike the birth-date screen, which enables both.
        titleLayout.setEnableBack(false);
        titleLayout.setEnableClose(true);
        titleLayout.setColseLoginMsg("欧盟用户合规-选择地区页");
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                LayoutUtils.dpToPx(context, 32));
        int margin = LayoutUtils.dpToPx(context, 8);
        layoutParams1.setMargins(margin, 0, margin, 0);

        // 中间文字
        CustomTextView textView = new CustomTextView(context);
        textView.setMaxLines(6);
        textView.setText(Tools.getString(context, "select_region_country"));
        textView.setGravity(Gravity.START);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(12);
        textView.setFocusable(false);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.topMargin = LayoutUtils.dpToPx(context, 24);
        layoutParams2.leftMargin = LayoutUtils.dpToPx(context, 30);
        layoutParams2.rightMargin = LayoutUtils.dpToPx(context, 30);

        // Fills the width between 30dp side margins, 16dp below the prompt.
        selectLayout = new EuSelectLayout(context);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams3.topMargin = LayoutUtils.dpToPx(context, 16);
        layoutParams3.leftMargin = LayoutUtils.dpToPx(context, 30);
        layoutParams3.rightMargin = LayoutUtils.dpToPx(context, 30);

        mConfirmLayout = new GtarcadeLoginBtuLayout(context, 16);
        mConfirmLayout.setLeftText(Tools.getString(context, "continue"));// 继续
        mConfirmLayout.setVisible(true, false);

        addView(titleLayout, layoutParams1);
        addView(textView, layoutParams2);
        addView(selectLayout, layoutParams3);
        // Added without params. If the view carries none of its own, the defaults made here are
        // wrap-content both ways, because orientation is still horizontal until the end of init.
        addView(mConfirmLayout);

        setPadding(0, margin, 0, 0);
        setBackgroundColor(Color.rgb(245, 245, 245));
        // Set after the children are added. The params passed explicitly above were already fixed
        // at each addView call.
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * 当前选中国家
     */
    public String getCountay() {
        // Returns the select view's current text unchanged. Nothing here maps it to a code or
        // checks that it is set.
        return selectLayout.getText();
    }

    /**
     * 设置按钮是否可点击
     */
    public void setClickable(boolean business, boolean newregister) {
        // Overloads View.setClickable(boolean). Both flags go to mConfirmLayout, whose second
        // button is hidden on this screen.
        mConfirmLayout.setClickable(business, newregister);
    }

    /**
     * 设置国家
     */
    public void setCountay(String countay) {
        // Writes the text shown as the country, with no validation.
        selectLayout.setText(countay);
    }

    /**
     * 设置国家提示语
     */
    public void setCountayHint(String countay) {
        // Sets the hint text on the select view.
        selectLayout.setHint(countay);
    }

    /**
     * 图标点击监听
     */
    public void setImageViewListener(OnClickListener listener) {
        // Taps on the select view's image reach this listener.
        selectLayout.setImageViewListener(listener);
    }

    /**
     * 继续按钮响应事件
     */
    public void setOnContinueListener(OnClickListener listener) {
        // Attached through setRegisterButtonListener on mConfirmLayout.
        mConfirmLayout.setRegisterButtonListener(listener);
    }

    /**
     * 设置箭头是否显示
     */
    public void showHideArrow(boolean isChange) {
        // Forwards the arrow visibility flag to selectLayout.
        selectLayout.showHideArrow(isChange);
    }
}
