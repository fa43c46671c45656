/*
 * Builds a scrolling card of fixed width, centered in its parent: a rounded background holding a
 * text tip above two stacked buttons. Every size is scaled from LayoutUtils' layout width over a
 * 600 base, and the owning model wires the buttons through the listener setters.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomButton;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

/**
 * Storage permission card: a tip, a continue button and a get-permission button.
 */
public class PerSDCardLayout extends ScrollView {
    private Button mDefine;
    private Button mCancel;
    private int mLayoutWidth;

    public PerSDCardLayout(Context context) {
        super(context);
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        LinearLayout parentLayout = new LinearLayout(context);
        parentLayout.setBackgroundDrawable(new RoundCorner(context, -1));
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mLayoutWidth,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // Padding scales with the width: 30 px at 600, 54 px at 1080, and 37 px at 750, because
        // 22500/600 = 37.5 is truncated by integer division.
        int padding = 30 * mLayoutWidth / 600;
        TextView tip = new CustomTextView(context);
        tip.setTextColor(0xFF1B1B1B);
        // The tip uses the same 30/600 ratio in raw pixels, so the width-based size is not scaled
        // again by the display density.
        tip.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * mLayoutWidth / 600);
        tip.setPadding(padding, padding, padding, padding);
        tip.setText(Tools.getString(context, "gta_per_account_content"));
        mDefine = createButton(context, Tools.getString(context, "gta_continue_text"));
        mCancel = createButton(context, Tools.getString(context, "gta_get_permission"));
        parentLayout.addView(tip);
        parentLayout.addView(mDefine);
        parentLayout.addView(mCancel);
        // The order of addView sets the vertical order: tip, then define, then cancel.
        addView(parentLayout, params);
    }

    private Button createButton(Context context, String text) {
        Button button = new CustomButton(context);
        button.setTextColor(0xFFFF6815);
        // Button text is larger, 38/600 of the width: 38 px at 600, and 68 px at 1080, since
        // 41040/600 = 68.4 is truncated.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, 38 * mLayoutWidth / 600);
        button.setGravity(Gravity.CENTER);
        button.setText(text);
        return button;
    }

    public void setCancelText(String text) {
        mCancel.setText(text);
    }

    public void setDefineListener(OnClickListener listener) {
        mDefine.setOnClickListener(listener);
    }

    public void setCancelListener(OnClickListener listener) {
        mCancel.setOnClickListener(listener);
    }
}
