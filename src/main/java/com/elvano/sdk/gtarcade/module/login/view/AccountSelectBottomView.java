/*
 * Builds a white 40dp action bar for account selection. It holds an "add new account" panel, a
 * thin divider, a "delete record" panel, and a "complete" text that starts hidden. Callers switch
 * between these states with setLayoutVisibility and attach a separate click listener to each part.
 * All four children are public fields and are created in init, so they exist before any setter
 * runs.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.AccountselectBottomLayout;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

public class AccountSelectBottomView extends LinearLayout {
    /**
     * Starts as GONE in createCompleteTextView and is shown only through setLayoutVisibility.
     */
    public TextView mCompleteTextView;

    /**
     * 添加新账号
     */
    public RelativeLayout mLeftLayout;

    /**
     * 删除记录
     */
    public RelativeLayout mRightLayout;

    public View mViewLine;

    public AccountSelectBottomView(Context context) {
        super(context);
        init(context);
    }

    private TextView createCompleteTextView(Context context) {
        LayoutParams layoutParams =
                new LayoutParams(LayoutUtils.dpToPx(context, 270), LayoutUtils.dpToPx(context, 38));
        TextView textView = new CustomTextView(context);
        textView.setVisibility(View.GONE);
        textView.setSingleLine(true);
        textView.setGravity(Gravity.CENTER);
        textView.setText(Tools.getString(context, "complete"));
        textView.setTextColor(-678365);
        textView.setTextSize(14f);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    private RelativeLayout createLeftTextView(Context context) {
        AccountselectBottomLayout layout = new AccountselectBottomLayout(context);
        // The left and right panels differ only in their label resource and text colour.
        layout.setTextStyle(Tools.getString(context, "add_new_account"), -678365);
        return layout;
    }

    private RelativeLayout createRightTextView(Context context) {
        AccountselectBottomLayout layout = new AccountselectBottomLayout(context);
        layout.setTextStyle(Tools.getString(context, "delete_record"), -6579301);
        return layout;
    }

    private void init(Context context) {
        // This one params object is shared by both panels, so both get 130x38dp, and changing it
        // later would resize both.
        LayoutParams layoutParams =
                new LayoutParams(LayoutUtils.dpToPx(context, 130), LayoutUtils.dpToPx(context, 38));
        mLeftLayout = createLeftTextView(context);
        mRightLayout = createRightTextView(context);
        mViewLine = new View(context);
        mViewLine.setBackgroundColor(-6579301);
        // A 1dp-wide, 24dp-tall divider between the two panels.
        LayoutParams layoutParamsLine =
                new LayoutParams(LayoutUtils.dpToPx(context, 1), LayoutUtils.dpToPx(context, 24));
        mCompleteTextView = createCompleteTextView(context);
        this.addView(mLeftLayout, layoutParams);
        this.addView(mViewLine, layoutParamsLine);
        this.addView(mRightLayout, layoutParams);
        // The default LinearLayout orientation is horizontal and nothing changes it here, so the
        // children sit side by side. With all four shown the row needs 130+1+130+270 = 531dp.
        this.addView(mCompleteTextView);
        // The view sets its own MATCH_PARENT x 40dp params. A parent that adds it with other
        // params replaces these.
        LayoutParams parentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 40));
        this.setLayoutParams(parentParams);
        this.setGravity(Gravity.CENTER);
        this.setBackgroundColor(Color.WHITE);
    }

    public void setCompleteClickListener(OnClickListener onClickListener) {
        mCompleteTextView.setOnClickListener(onClickListener);
    }

    /**
     * Each flag controls one part on its own. For example, (false, false, false, true) shows only
     * the complete text, and (true, true, true, false) shows both panels and the divider.
     */
    public void setLayoutVisibility(boolean leftFlag, boolean rightFlag, boolean lineFlag, boolean visibleFlag) {
        mLeftLayout.setVisibility(leftFlag ? View.VISIBLE : View.GONE);
        mRightLayout.setVisibility(rightFlag ? View.VISIBLE : View.GONE);
        // the divider line follows the line flag
        mViewLine.setVisibility(lineFlag ? VISIBLE : GONE);
        mCompleteTextView.setVisibility(visibleFlag ? VISIBLE : GONE);
    }

    /**
     * The listener goes on the whole panel, so a tap anywhere in its 130x38dp area counts.
     */
    public void setLeftClickListener(OnClickListener onClickListener) {
        mLeftLayout.setOnClickListener(onClickListener);
    }

    public void setRightClickListener(OnClickListener onClickListener) {
        mRightLayout.setOnClickListener(onClickListener);
    }
}
