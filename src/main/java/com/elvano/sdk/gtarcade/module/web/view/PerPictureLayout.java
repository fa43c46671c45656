/*
 * Builds a rounded, padded vertical panel with a hint text over a row of two equal buttons. The
 * text is a localized hint, followed on a new line by the permission name when one is given. The
 * panel sets no click actions itself: the host attaches them through setDefineListener and
 * setCancelListener.
 */
package com.elvano.sdk.gtarcade.module.web.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomButton;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

/**
 * Tells that a picture permission was refused: "OK" closes, "Settings" opens the app settings.
 */
public class PerPictureLayout extends LinearLayout {
    private final Button mDefine;
    /**
     * This field holds the button labelled with the "gta_per_setting" string, although its name
     * reads cancel.
     */
    private final Button mCancel;

    public PerPictureLayout(Context context, String permission) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The 20dp padding is reused as the gap above the button row.
        int padding = LayoutUtils.dpToPx(context, 20);
        setPadding(padding, padding, padding, padding);
        setBackground(new RoundCorner(0xCC030410, LayoutUtils.dpToPx(context, 16)));
        TextView tip = new CustomTextView(context);
        tip.setTextColor(0xFFFFFFFF);
        tip.setTextSize(15);
        // A null permission leaves only the hint. Otherwise the permission string is appended
        // after a line break.
        tip.setText(Tools.getString(context, "gta_per_picture_hint") + (permission == null ? "" : "\n" + permission));
        addView(tip);
        LinearLayout buttons = new LinearLayout(context);
        mDefine = createButton(context, Tools.getString(context, "gta_ok"), 0xFFFFA72B);
        mCancel = createButton(context, Tools.getString(context, "gta_per_setting"), 0xFF9B9B9B);
        buttons.addView(mDefine);
        buttons.addView(mCancel);
        // The button row fills the width at a fixed 40dp height.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 40));
        params.topMargin = padding;
        addView(buttons, params);
    }

    private Button createButton(Context context, String text, int color) {
        Button button = new CustomButton(context);
        button.setText(text);
        button.setTextColor(0xFFFFFFFF);
        button.setBackground(new RoundCorner(context, color));
        // Width 0 with weight 1 gives each of the two buttons half of the row.
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        // Each button has 5dp on both sides, so the buttons sit 10dp apart and 5dp in from each
        // edge of the row.
        params.leftMargin = params.rightMargin = LayoutUtils.dpToPx(context, 5);
        button.setLayoutParams(params);
        return button;
    }

    public void setDefineListener(OnClickListener listener) {
        mDefine.setOnClickListener(listener);
    }

    public void setCancelListener(OnClickListener listener) {
        mCancel.setOnClickListener(listener);
    }
}
