/*
 * Wraps one full-width login or register button in a LinearLayout whose height is the button
 * height. The button's text turns white while pressed, and its background selector is chosen by
 * login mode. Overrides of setClickable and setEnabled push each state to the inner button, since
 * that button, not the wrapper, receives clicks. The three listener setters all target the same
 * button, so whichever is called last wins.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;

/**
 * 登录、注册按钮Layout
 */
public class ButtonLayoutCommon extends LinearLayout {

    private Button btn;

    public ButtonLayoutCommon(Context context) {
        // Delegates with a 0dp top margin, which leads to the default 52dp button height.
        this(context, 0);
    }

    /**
     * marginTop is given in dp, while the button height is converted here from 52dp to pixels.
     */
    public ButtonLayoutCommon(Context context, int marginTop) {
        super(context);
        init(context, marginTop, LayoutUtils.dpToPx(context, 52));
    }

    /**
     * marginTop is in dp, but btnHeight must already be in pixels, because it is used unconverted
     * for both the button and the wrapper.
     */
    public ButtonLayoutCommon(Context context, int marginTop, int btnHeight) {
        super(context);
        init(context, marginTop, btnHeight);
    }

    private Button createButton(Context context, int height) {
        Button button = new CustomButton(context);
        // The states are matched in order: any state without pressed uses the login_button_text
        // color resource, and the pressed state uses white.
        ColorStateList colors = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_pressed},
                        new int[]{android.R.attr.state_pressed},
                },
                new int[]{
                        Tools.getColor(context, "login_button_text", "color"),
                        Color.WHITE,
                }
        );
        button.setTextColor(colors);
        button.setTextSize(18);

        if (Tools.isSawaLoginModel()) {
            button.setBackground(DrawableUtils.newSelector(context, "yz_ic_button_sawa", "yz_ic_button_hover_sawa"));
        } else {
            button.setBackground(DrawableUtils.newSelector(context, "yz_ic_button", "yz_ic_button_hover"));
        }

        // The WRAP_CONTENT height is replaced right away by the explicit height.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.height = height;
        params.gravity = Gravity.CENTER;
        button.setLayoutParams(params);

        return button;
    }

    private void init(Context context, int marginTop, int btnHeight) {

        btn = createButton(context, btnHeight);
        addView(btn);

        LayoutParams mainLayoutParams =
                new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
        // The wrapper height equals the button height, so the row is exactly as tall as its
        // button.
        mainLayoutParams.height = btnHeight;
        // Only the top margin is converted from dp here.
        mainLayoutParams.topMargin = LayoutUtils.dpToPx(context, marginTop);
        mainLayoutParams.gravity = Gravity.CENTER;
        setLayoutParams(mainLayoutParams);
    }

    public void setBtnText(String text) {
        btn.setText(text);
    }

    /**
     * Keeps the wrapper and the inner button in the same clickable state.
     */
    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        btn.setClickable(clickable);
    }

    /**
     * Disabling the wrapper alone would leave the inner button enabled, so the state is passed on
     * to it.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        btn.setEnabled(enabled);
    }

    public void setListener(OnClickListener listener) {
        btn.setOnClickListener(listener);
    }

    /**
     * Sets the same listener slot as setListener and setRegisterButtonListener.
     */
    public void setLoginButtonListener(OnClickListener listener) {
        btn.setOnClickListener(listener);
    }

    public void setRegisterButtonListener(OnClickListener listener) {
        btn.setOnClickListener(listener);
    }

}
