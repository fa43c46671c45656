/*
 * Shows a "logging in" panel: a single-line account name above a row made of a spinning loading
 * icon and the "gta_logging" title. init reads the layout width first, because every size and
 * padding is that width scaled against a 600 px baseline. setText fills the account line once the
 * panel is built.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.anim.LoadingAnimation;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

public class LoginOauthLayout extends LinearLayout {
    private CustomTextView mAccountText;
    /**
     * Pixel width from LayoutUtils.getLayoutWidth; sizes are computed as n * mLayoutWidth / 600
     * with integer division.
     */
    private int mLayoutWidth;

    public LoginOauthLayout(Context context) {
        super(context);
        init(context);
    }

    private LinearLayout createAccountLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        mAccountText = new CustomTextView(context);
        // Text size in raw pixels scales with the width: 600 px gives 34 px, and 720 px gives 34 *
        // 720 / 600 = 40 (40.8 truncated).
        mAccountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 34 * mLayoutWidth / 600);
        mAccountText.setTextColor(0xFFF66815);
        mAccountText.setSingleLine(true);
        // A long account name is cut with an ellipsis at the end instead of wrapping, which keeps
        // the panel's height fixed.
        mAccountText.setEllipsize(TextUtils.TruncateAt.END);
        layout.addView(mAccountText);
        return layout;
    }

    private LinearLayout createLoadLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.addView(createLoadingImage(context));
        layout.addView(createTitleView(context));
        return layout;
    }

    private ImageView createLoadingImage(Context context) {
        ImageView loading = new ImageView(context);
        loading.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_loading"));
        // The animation starts as soon as the view is created, so it runs while the panel is on
        // screen.
        loading.startAnimation(new LoadingAnimation(context));
        // The icon is a square, 30 px at a 600 px width, with a 20 px gap before the title at the
        // same width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(30 * mLayoutWidth / 600, 30 * mLayoutWidth / 600);
        params.rightMargin = 20 * mLayoutWidth / 600;
        loading.setLayoutParams(params);
        return loading;
    }

    private TextView createTitleView(Context context) {
        TextView title = new CustomTextView(context);
        title.setTextColor(Color.WHITE);
        title.setText(Tools.getString(context, "gta_logging"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 34 * mLayoutWidth / 600);
        return title;
    }

    private void init(Context context) {
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        LinearLayout accountLayout = createAccountLayout(context);
        LinearLayout loadLayout = createLoadLayout(context);
        // The top padding, 10 px at a 600 px width, separates the loading row from the account
        // line.
        loadLayout.setPadding(0, 10 * mLayoutWidth / 600, 0, 0);
        addView(accountLayout);
        addView(loadLayout);
        setOrientation(LinearLayout.VERTICAL);
        int padding = 40 * mLayoutWidth / 600;
        setPadding(0, padding, 0, padding);
        setGravity(Gravity.CENTER);
        // The panel is never narrower than the layout width, even when the account text is short.
        setMinimumWidth(mLayoutWidth);
    }


    /**
     * mAccountText is created in init, so calling this after construction is enough.
     */
    public void setText(String text) {
        mAccountText.setText(text);
    }
}
