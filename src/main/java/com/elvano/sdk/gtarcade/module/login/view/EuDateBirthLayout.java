/*
 * Builds the birth-date screen: a title bar, a prompt, an EuSelectLayout showing the chosen date,
 * and a single continue button, stacked vertically. The layout keeps no date of its own. setData
 * and getData write and read the text of selectLayout. The caller reacts to the image through
 * setImageViewListener and to continue through setOnContinueListener. Both child views are public
 * fields, so callers can also reach them directly.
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
 * @ClassName: EuDateBirthLayout
 */
public class EuDateBirthLayout extends LinearLayout {
    /**
     * Holds the date as its text; setData writes it and getData reads it back.
     */
    public EuSelectLayout selectLayout;
    public GtarcadeLoginBtuLayout mConfirmLayout;

    public EuDateBirthLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        //标题
        TitleLayoutNew titleLayout = new TitleLayoutNew(context);
        titleLayout.setEnableBack(true);
        titleLayout.setEnableClose(true);
        titleLayout.setColseLoginMsg("欧盟用户合规-生日选择页");
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                LayoutUtils.dpToPx(context, 32));
        int margin = LayoutUtils.dpToPx(context, 8);
        // One 8dp value serves as the title's side margins and as the layout's top padding.
        layoutParams1.setMargins(margin, 0, margin, 0);

        //中间文字
        CustomTextView textView = new CustomTextView(context);
        textView.setMaxLines(6);
        textView.setText(Tools.getString(context, "select_date_of_birth"));
        textView.setGravity(Gravity.START);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(12);
        textView.setFocusable(false);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.topMargin = LayoutUtils.dpToPx(context, 24);
        layoutParams2.leftMargin = LayoutUtils.dpToPx(context, 30);
        layoutParams2.rightMargin = LayoutUtils.dpToPx(context, 30);

        selectLayout = new EuSelectLayout(context);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams3.topMargin = LayoutUtils.dpToPx(context, 16);
        layoutParams3.leftMargin = LayoutUtils.dpToPx(context, 30);
        layoutParams3.rightMargin = LayoutUtils.dpToPx(context, 30);

        // Built with 16 and shows only its left button, relabelled "continue".
        // setOnContinueListener attaches its listener through setRegisterButtonListener.
        mConfirmLayout = new GtarcadeLoginBtuLayout(context, 16);
        mConfirmLayout.setLeftText(Tools.getString(context, "continue"));// 继续
        mConfirmLayout.setVisible(true, false);

        addView(titleLayout, layoutParams1);
        addView(textView, layoutParams2);
        addView(selectLayout, layoutParams3);
        // Added without params. If the view carries none of its own, LinearLayout creates defaults
        // here; because orientation is still horizontal at this point, those defaults are
        // wrap-content in both directions.
        addView(mConfirmLayout);

        setPadding(0, margin, 0, 0);
        setBackgroundColor(Color.rgb(245, 245, 245));
        // Orientation is set after the children are added. The explicit params passed above were
        // fixed when each child was added, so they are not affected.
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * 当前选中生日
     */
    public String getData() {
        // Returns whatever string was last set on the select view. Nothing here parses or checks
        // it.
        return selectLayout.getText();
    }

    /**
     * 设置按钮是否可点击
     */
    public void setClickable(boolean business, boolean newregister) {
        // Overloads View.setClickable(boolean) rather than overriding it. Both flags go to
        // mConfirmLayout, whose second button is hidden on this screen.
        mConfirmLayout.setClickable(business, newregister);
    }

    /**
     * 设置生日
     */
    public void setData(String date) {
        // Sets the text shown as the date; nothing is validated here.
        selectLayout.setText(date);
    }

    /**
     * 设置生日提示语
     */
    public void setDataHint(String date) {
        // Sets the hint text on the select view.
        selectLayout.setHint(date);
    }

    public void setImageViewListener(OnClickListener listener) {
        // Taps on the select view's image go to this listener.
        selectLayout.setImageViewListener(listener);
    }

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
