/*
 * Builds a scrollable card asking the player about a per-account choice: a title bar with its back
 * action off, a tip paragraph, and a single bottom button labelled from "gta_per_yes". init reads
 * the layout width before building, because every text size, padding and height is that width
 * scaled against a 600 px baseline. The card is fixed at that width and centred inside the
 * ScrollView, so content taller than the screen scrolls. setDefineListener attaches the button's
 * click handler, and setTip and setTitle replace the default title and tip.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.BottomRoundCorner;
import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomButton;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.TitleLayout;

public class PerAccountLayout extends ScrollView {
    private Button mBottom;
    /**
     * Pixel width from LayoutUtils.getLayoutWidth; sizes below are n * mLayoutWidth / 600 with
     * integer division.
     */
    private int mLayoutWidth;
    private TextView mTipText;
    private TitleLayout mTitleLayout;

    public PerAccountLayout(Context context) {
        super(context);
        init(context);
    }


    private Button createButtonView(Context context) {
        Button button = new CustomButton(context);
        button.setTextColor(0xFFFF6815);
        // At a 600 px width the label is 38 px and the button 94 px tall with 20 px vertical
        // padding; at 720 px these become 45, 112 and 24.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 38 * mLayoutWidth / 600);
        // DrawableUtils.newSelector combines two bottom-rounded backgrounds that share the
        // 0xFFA7A6AB second colour and differ only in the first.
        button.setBackgroundDrawable(DrawableUtils.newSelector(
                new BottomRoundCorner(context, -1, 0xFFA7A6AB),
                new BottomRoundCorner(context, 0xFFDEDCDC, 0xFFA7A6AB)));
        button.setGravity(Gravity.CENTER);
        int padding = 20 * mLayoutWidth / 600;
        button.setPadding(0, padding, 0, padding);
        button.setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 94 * mLayoutWidth / 600));
        return button;
    }

    private View createLinearLayout(Context context) {
        // The children are created first and then added to the card as title, tip and button, so
        // the bottom-rounded button ends the card.
        mTitleLayout = new TitleLayout(context);
        mTitleLayout.setEnableBack(false);
        mTitleLayout.setText(Tools.getString(context, "gta_per_account_tip"));
        mTitleLayout.setTextColor(0xFF000000);
        mTipText = createTextView(context);
        mTipText.setText(Tools.getString(context, "gta_per_account_content"));
        mBottom = createButtonView(context);
        mBottom.setText(Tools.getString(context, "gta_per_yes"));
        LinearLayout parentLayout = createParentLayout(context);
        parentLayout.addView(mTitleLayout);
        parentLayout.addView(mTipText);
        parentLayout.addView(mBottom);
        return parentLayout;
    }

    private LinearLayout createParentLayout(Context context) {
        LinearLayout parentLayout = new LinearLayout(context);
        parentLayout.setBackgroundDrawable(new RoundCorner(context, -1));
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        // ScrollView extends FrameLayout, so FrameLayout parameters apply; the card keeps the
        // layout width and is centred.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mLayoutWidth,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        parentLayout.setLayoutParams(params);
        return parentLayout;
    }

    private TextView createTextView(Context context) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        CustomTextView textView = new CustomTextView(context);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(0xFF1B1B1B);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * mLayoutWidth / 600);
        textView.setLayoutParams(layoutParams);
        // Left, right and bottom padding is 30 px at a 600 px width; no top padding because the
        // title bar is directly above.
        int padding = 30 * mLayoutWidth / 600;
        textView.setPadding(padding, 0, padding, padding);
        return textView;
    }

    private void init(Context context) {
        // Read before createLinearLayout, because each create method scales its sizes from this
        // width.
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        addView(createLinearLayout(context));
    }

    /**
     * Attaches the listener to the bottom button, which is the card's only action.
     */
    public void setDefineListener(OnClickListener listener) {
        mBottom.setOnClickListener(listener);
    }

    /**
     * Overwrites the default "gta_per_account_content" text placed while building.
     */
    public void setTip(String tip) {
        mTipText.setText(tip);
    }

    public void setTitle(String title) {
        mTitleLayout.setText(title);
    }
}
