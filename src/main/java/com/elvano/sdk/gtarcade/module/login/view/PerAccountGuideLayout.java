/*
 * Builds a scrollable card for the per-account notice: a title bar with its back action off, a tip
 * paragraph, and a bottom button labelled from "gta_per_forward". init reads the layout width
 * before building, because every text size, padding and height is that width scaled against a 600
 * px baseline. The card is fixed at that width and centred inside the ScrollView, so tall content
 * scrolls. setDefineListener attaches the button's click handler, and setTip and setTitle replace
 * the default texts.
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

public class PerAccountGuideLayout extends ScrollView {
    private Button mBottom;
    /**
     * Pixel width from LayoutUtils.getLayoutWidth; each size below is n * mLayoutWidth / 600 in
     * whole pixels.
     */
    private int mLayoutWidth;
    private TextView mTipText;
    private TitleLayout mTitleLayout;


    public PerAccountGuideLayout(Context context) {
        super(context);
        init(context);
    }


    private Button createButtonView(Context context) {
        Button button = new CustomButton(context);
        button.setTextColor(0xFFFF6815);
        // At a 600 px width the text is 38 px and the button 94 px tall; at 720 px, integer
        // division gives 45 px text and a 112 px height.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 38 * mLayoutWidth / 600);
        // The two BottomRoundCorner drawables form a state selector through
        // DrawableUtils.newSelector; both use the same 0xFFA7A6AB second colour and differ only in
        // the first.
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
        // The title, tip and button are created before the card and then added to it top to
        // bottom, so the button sits at the bottom, matching its bottom-rounded background.
        mTitleLayout = new TitleLayout(context);
        mTitleLayout.setEnableBack(false);
        mTitleLayout.setText(Tools.getString(context, "gta_per_account_tip"));
        mTitleLayout.setTextColor(0xFF000000);
        mTipText = createTextView(context);
        mTipText.setText(Tools.getString(context, "gta_per_account_content"));
        mBottom = createButtonView(context);
        mBottom.setText(Tools.getString(context, "gta_per_forward"));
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
        // FrameLayout parameters fit here because ScrollView is a FrameLayout; CENTER gravity
        // centres the fixed-width card.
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
        // Padding is left, right and bottom only, 30 px at a 600 px width; the title bar sits
        // directly above.
        int padding = 30 * mLayoutWidth / 600;
        textView.setPadding(padding, 0, padding, padding);
        return textView;
    }

    private void init(Context context) {
        // Must be set before createLinearLayout, since every create method reads it.
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        addView(createLinearLayout(context));
    }

    /**
     * Replaces the bottom button's click listener; the button exists from construction on.
     */
    public void setDefineListener(OnClickListener listener) {
        mBottom.setOnClickListener(listener);
    }

    /**
     * Overwrites the default "gta_per_account_content" text set while building.
     */
    public void setTip(String tip) {
        mTipText.setText(tip);
    }

    public void setTitle(String title) {
        mTitleLayout.setText(title);
    }
}
