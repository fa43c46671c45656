/*
 * Builds one white, padded row for a list of orders. The left side is a 150dp-wide vertical stack
 * of four text lines: time, order, product name and role. The right side holds a fixed-size action
 * button. The constructor creates both sides through the private factory methods, which also fill
 * the public text fields, so those fields are usable only once construction has finished. Callers
 * fill a row through the setText wrappers, attach an action with setRightOnClickListener and
 * switch the button with setRightButtonClickable.
 */
package com.elvano.sdk.refund.common.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvano.sdk.refund.common.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.refund.common.util.LayoutUtils;
import com.elvano.sdk.refund.common.util.Tools;

public class OrderItemLayout extends RelativeLayout {

    public CustomTextView timeText;
    public CustomTextView orderText;
    public CustomTextView productNameText;
    public CustomTextView roleNmaeText;
    public Button mRightButton;
    /**
     * Held so the no-argument method below can return the listener last given to the button; it is
     * null until setRightOnClickListener is called.
     */
    private View.OnClickListener rightOnClickListener;

    public OrderItemLayout(Context context) {
        super(context);

        // This call is what assigns timeText, orderText, productNameText and roleNmaeText, so
        // every text setter depends on it having run.
        LinearLayout orderInfo = createOrderInfo(context);
        // A 60dp minimum matches the button's 20dp top margin plus its 40dp height (20 + 40 = 60),
        // so a row with few text lines still fits the button.
        orderInfo.setMinimumHeight(LayoutUtils.dpToPx(context, 60));
        LayoutParams infoLp = new LayoutParams(LayoutUtils.dpToPx(context, 150),
                LayoutParams.WRAP_CONTENT);
        infoLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        infoLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Together with the 150dp width, this margin reserves 160dp on the left before the
        // button's side.
        infoLp.rightMargin = LayoutUtils.dpToPx(context, 10);


        mRightButton = createButton(context);
        LayoutParams btnLp = new LayoutParams(LayoutUtils.dpToPx(context, 90),
                LayoutUtils.dpToPx(context, 40));
        btnLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btnLp.topMargin = LayoutUtils.dpToPx(context, 20);


        // RelativeLayout places children by their rules rather than by add order, so this order
        // only decides which child is drawn on top where they overlap.
        addView(mRightButton, btnLp);
        addView(orderInfo, infoLp);
        // Uses the list view's own params type, so the row is sized full width with its height
        // taken from the content.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

        int padding = LayoutUtils.dpToPx(context, 10);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(Color.WHITE);

    }

    private LinearLayout createOrderInfo(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(Color.TRANSPARENT);
        // Each text line is capped at 150dp, the same as the column width, so a long value cannot
        // widen the column past its params.
        timeText = new CustomTextView(context);
        timeText.setTextSize(9);
        timeText.setTextColor(Color.GRAY);
        timeText.setGravity(Gravity.START);
        timeText.setMaxWidth(LayoutUtils.dpToPx(context, 150));

        orderText = new CustomTextView(context);
        orderText.setTextSize(9);
        orderText.setTextColor(Color.GRAY);
        orderText.setGravity(Gravity.START);
        orderText.setMaxWidth(LayoutUtils.dpToPx(context, 150));

        // Only the product name is 12sp; the other three lines are 9sp, and the time and order
        // lines are gray.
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

        linearLayout.addView(timeText);
        linearLayout.addView(orderText);
        linearLayout.addView(productNameText);
        linearLayout.addView(roleNmaeText);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);

        return linearLayout;
    }

    private Button createButton(Context context) {

        Button button = new UnClickableBtn(context);

        button.setTextSize(14);
        button.setTextColor(Color.WHITE);
        button.setText(Tools.getString(context,"replenishment_order"));
        button.getPaint().setFakeBoldText(true);
        // The colour scheme depends on Tools.isGtaBobcat(). One branch builds RoundCorner with a 0
        // second argument and the other uses the context-based constructor. In both branches the
        // third selector slot is null.
        if (Tools.isGtaBobcat()) {
            button.setBackground(DrawableUtils.newSelector(new RoundCorner(0xFFE55F30, 0),
                    new RoundCorner(0xFFFC7444, 0), null, new RoundCorner(0xFFFC7444, 0)));
        } else {
            button.setBackground(DrawableUtils.newSelector(new RoundCorner(context, 0xFFF9A11B),
                    new RoundCorner(context, 0xFFFFA72B),
                    null, new RoundCorner(context, 0xFF9B9B9B)));
        }
        button.setGravity(Gravity.CENTER);
        // The 2dp top padding shifts the bold label slightly downward inside the 40dp height.
        button.setPadding(0, LayoutUtils.dpToPx(context, 2), 0, 0);
        return button;
    }

    public void setTimeText(String time) {
        this.timeText.setText(time);
    }

    public void setOrderText(String order) {
        this.orderText.setText(order);
    }

    public void setRoleNameText(String role) {
        this.roleNmaeText.setText(role);
    }

    public void setProductText(String productName) {
        this.productNameText.setText(productName);
    }

    /**
     * Returns the listener stored by the one-argument overload, or null if none was set; it
     * changes nothing.
     */
    public View.OnClickListener setRightOnClickListener() {
        return rightOnClickListener;
    }

    public void setRightOnClickListener(View.OnClickListener onClickListener) {
        rightOnClickListener = onClickListener;
        // The field and the button are updated together, so the method above reports the listener
        // the button will run.
        this.mRightButton.setOnClickListener(rightOnClickListener);
    }

    /**
     * Selected and enabled always move together. Passing false both changes the state the selector
     * background reads and stops the button from delivering clicks.
     */
    public void setRightButtonClickable(boolean clickable) {
        this.mRightButton.setSelected(clickable);
        this.mRightButton.setEnabled(clickable);
    }
}
