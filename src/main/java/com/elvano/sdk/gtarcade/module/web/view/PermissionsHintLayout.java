/*
 * Builds a rounded, padded panel with a hint text and one full-width confirm button below it. The
 * text starts as the localized "gta_per_hint" string, and setTip can replace it. The panel does
 * nothing on click until the host passes a listener to setDefineListener.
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
 * Explains why a permission is asked for, with one confirm button.
 */
public class PermissionsHintLayout extends LinearLayout {
    private final TextView mTip;
    private final Button mDefine;

    public PermissionsHintLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = LayoutUtils.dpToPx(context, 20);
        setPadding(padding, padding, padding, padding);
        setBackground(new RoundCorner(0xCC030410, LayoutUtils.dpToPx(context, 16)));
        mTip = new CustomTextView(context);
        mTip.setTextColor(0xFFFFFFFF);
        mTip.setTextSize(15);
        mTip.setText(Tools.getString(context, "gta_per_hint"));
        addView(mTip);
        mDefine = new CustomButton(context);
        mDefine.setText(Tools.getString(context, "gta_ok"));
        mDefine.setTextColor(0xFFFFFFFF);
        mDefine.setBackground(new RoundCorner(context, 0xFFFFA72B));
        // The button is 40dp high, and its top margin reuses the 20dp padding to set it apart from
        // the text.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 40));
        params.topMargin = padding;
        addView(mDefine, params);
    }

    /**
     * This replaces the default hint text set in the constructor.
     */
    public void setTip(String tip) {
        mTip.setText(tip);
    }

    public void setDefineListener(OnClickListener listener) {
        mDefine.setOnClickListener(listener);
    }
}
