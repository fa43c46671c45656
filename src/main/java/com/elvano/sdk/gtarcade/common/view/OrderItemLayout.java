/*
 * Builds one order row for a list: on the left a 150 dp column of four text lines (time, order,
 * product, role name), on the right a fixed-size action button. The constructor creates every
 * child view, so the public fields and setters work as soon as an instance exists. setClickable is
 * redirected to the button, and the button's listener is kept in a field so it can be read back
 * later.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;

public class OrderItemLayout extends RelativeLayout {

    public CustomTextView orderText;
    public Button mRightButton;
    public CustomTextView productNameText;
    public CustomTextView roleNmaeText;
    public CustomTextView timeText;

    private View.OnClickListener rightOnClickListener;

    public OrderItemLayout(Context context) {
        super(context);
        LinearLayout orderInfoLayout = createOrderInfo(context);
        // Keeps the row at least 60 dp tall even when the texts are empty.
        orderInfoLayout.setMinimumHeight(LayoutUtils.dpToPx(context, 60));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutUtils.dpToPx(context, 150), LayoutParams.WRAP_CONTENT);
        // ALIGN_PARENT_LEFT fixes the column's horizontal position, so CENTER_IN_PARENT only
        // centers it vertically.
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        params.rightMargin = LayoutUtils.dpToPx(context, 10);

        mRightButton = createButton(context);
        RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(
                LayoutUtils.dpToPx(context, 90), LayoutUtils.dpToPx(context, 40));
        rparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // 90 by 40 dp, right-aligned, placed by a fixed 20 dp top margin rather than by vertical
        // centering.
        rparams.topMargin = LayoutUtils.dpToPx(context, 20);

        addView(mRightButton, rparams);
        addView(orderInfoLayout, params);
        // AbsListView.LayoutParams is the params type that list and grid views use for their rows,
        // so this layout can be returned straight from an adapter's getView.
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        int padding = LayoutUtils.dpToPx(context, 10);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(Color.WHITE);

    }

    private Button createButton(Context context) {
        UnClickableBtn button = new UnClickableBtn(context);
        button.setTextSize(14);
        button.setTextColor(0xFFFFFFFF);

        button.setText(Tools.getString(context, "replenishment_order"));
        button.getPaint().setFakeBoldText(true);

        StateListDrawable stateDrawable = DrawableUtils.newSelector(new RoundCorner(context, -417509),
                new RoundCorner(context, -22741), null, new RoundCorner(context, -6579301));
        button.setBackgroundDrawable(stateDrawable);
        button.setGravity(Gravity.CENTER);
        // The 2 dp top padding moves the text slightly down inside the button.
        button.setPadding(0, LayoutUtils.dpToPx(context, 2), 0, 0);

        return button;
    }

    private LinearLayout createOrderInfo(Context context) {

        LinearLayout infoLayout = new LinearLayout(context);
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        infoLayout.setBackgroundColor(Color.TRANSPARENT);

        timeText = new CustomTextView(context);
        timeText.setTextSize(9);
        timeText.setTextColor(0xFF888888);
        timeText.setGravity(Gravity.START);
        // Each text line is capped at 150 dp, the same width as the column that holds it.
        timeText.setMaxWidth(LayoutUtils.dpToPx(context, 150));

        orderText = new CustomTextView(context);
        orderText.setTextSize(9);
        orderText.setTextColor(0xFF888888);
        orderText.setGravity(Gravity.START);
        orderText.setMaxWidth(LayoutUtils.dpToPx(context, 150));

        productNameText = new CustomTextView(context);
        productNameText.setTextSize(12);
        productNameText.setTextColor(Color.BLACK);
        productNameText.setGravity(Gravity.START);
        productNameText.setMaxWidth(LayoutUtils.dpToPx(context, 150));

        roleNmaeText = new CustomTextView(context);
        roleNmaeText.setTextSize(9);
        roleNmaeText.setTextColor(Color.BLACK);
        roleNmaeText.setGravity(Gravity.START);
        roleNmaeText.setMaxWidth(LayoutUtils.dpToPx(context, 150));

        // The add order gives the top-to-bottom order of time, order, product name and role name.
        infoLayout.addView(timeText);
        infoLayout.addView(orderText);
        infoLayout.addView(productNameText);
        infoLayout.addView(roleNmaeText);

        infoLayout.setGravity(Gravity.CENTER_VERTICAL);
        return infoLayout;
    }

    @Override
    public void setClickable(boolean clickable) {
        // Leaves this layout's own clickable flag alone and sets the button's selected and enabled
        // states together, so false disables the button and stops its clicks.
        mRightButton.setSelected(clickable);
        mRightButton.setEnabled(clickable);
    }

    public void setOrderText(String text) {
        orderText.setText(text);
    }

    public void setProductText(String text) {
        productNameText.setText(text);
    }

    public void setRightOnClickListener(OnClickListener onClickListener) {
        // Stored so that the no-argument setRightOnClickListener() can return it.
        this.rightOnClickListener = onClickListener;
        mRightButton.setOnClickListener(onClickListener);
    }

    public void setRoleNameText(String text) {
        roleNmaeText.setText(text);
    }

    public void setTimeText(String text) {
        timeText.setText(text);
    }

    public View.OnClickListener setRightOnClickListener() {
        // Returns the listener stored by the one-argument overload, or null if none has been set.
        return this.rightOnClickListener;
    }
}
