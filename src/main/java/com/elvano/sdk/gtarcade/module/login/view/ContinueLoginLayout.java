/*
 * Shows a centered card of fixed size, with a hint text in the middle and a full-width button
 * along the bottom edge. The card width is chosen once in the constructor from
 * Tools.screenOrientation(): 360dp when true, 345dp otherwise. Every child then uses that width.
 * setOnClickListener is overridden, so listeners go to the button rather than the whole layout.
 * The other setters pass text and colour to the two children.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.BottomRoundCorner;
import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomButton;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

public class ContinueLoginLayout extends RelativeLayout {

    private final int ID_TITLE_TEXT = 3;
    private int widthLayout;

    public ContinueLoginLayout(Context context) {
        super(context);
        // widthLayout must be set before init, because every child's params read it.
        if (Tools.screenOrientation()) {
            widthLayout = LayoutUtils.dpToPx(context, 360);
        } else {
            widthLayout = LayoutUtils.dpToPx(context, 345);
        }
        init(context);
    }

    /**
     * Declared after the constructor but assigned during it, through init and createLinearLayout,
     * so the setters always find them set.
     */
    private Button mBottom;

    private TextView mHintText;

    private Button createButton(Context context) {
        Button button = new CustomButton(context);
        // The text colour is a state list built from two colour resources looked up by name.
        ColorStateList list = DrawableUtils.newColorSelector(Tools.getColor(context, "GTA_FORGOT_SEND_SELECT", "color"),
                Tools.getColor(context, "GTA_FORGOT_SEND_DEFAULT", "color"));
        button.setTextColor(list);
        button.setTextSize(16f);
        button.setSingleLine();
        button.setGravity(Gravity.CENTER);
        button.setBackground(new BottomRoundCorner(0xcc030410, 0, 0, 32, 32));
        int padding8 = LayoutUtils.dpToPx(context, 8);
        button.setPadding(padding8, 0, padding8, 0);
        // These weighted LinearLayout params do not last: createLinearLayout adds the button with
        // its own RelativeLayout params, which replace them.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutUtils.dpToPx(context, 49), 1);
        button.setLayoutParams(params);
        return button;
    }

    private View createLinearLayout(Context context) {
        RelativeLayout parent = new RelativeLayout(context);
        parent.setBackground(new RoundCorner(0xff141320, 32));
        mHintText = createTextView(context);
        // The hint is 100dp tall and centered in the 200dp card, so it covers 50 to 150dp. The
        // 50dp button at the bottom covers 150 to 200dp, so the two meet without overlapping.
        RelativeLayout.LayoutParams params0 = new RelativeLayout.LayoutParams(widthLayout, LayoutUtils.dpToPx(context, 100));
        params0.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        params0.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        mBottom = createButton(context);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(widthLayout, LayoutUtils.dpToPx(context, 50));
        params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, TRUE);
        parent.addView(mHintText, params0);
        parent.addView(mBottom, params1);
        return parent;
    }

    private TextView createTextView(Context context) {
        TextView textView = new CustomTextView(context);
        textView.setTextSize(16f);
        textView.setTextColor(-6054470);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(Color.TRANSPARENT);
        int padding16 = LayoutUtils.dpToPx(context, 16);
        // The padding has no top and 16dp at the bottom, which lifts the centered text slightly
        // within its box.
        textView.setPadding(padding16, 0, padding16, padding16);
        return textView;
    }

    private void init(Context context) {
        // The card is widthLayout x 200dp and centered in this layout.
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(widthLayout, LayoutUtils.dpToPx(context, 200));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        View linearLayout = createLinearLayout(context);
        this.addView(linearLayout, params);
    }

    public void setButtonText(String text) {
        mBottom.setText(text);
    }

    public void setHintText(String text) {
        mHintText.setText(text);
    }

    public void setHintTextColor(int color) {
        mHintText.setTextColor(color);
    }

    /**
     * Overridden so a caller's listener reaches the button; taps elsewhere on the layout are not
     * handled here.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        mBottom.setOnClickListener(l);
    }

    /**
     * The int goes to setTextColor as a colour value and replaces the state list set in
     * createButton with a single colour.
     */
    public void setTextColor(int colorId) {
        mBottom.setTextColor(colorId);
    }
}
