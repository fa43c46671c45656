/*
 * Builds an authorization prompt: a card holding a title, a strip with a logo, a swap icon and the
 * host app's icon and name, two blocks of text, and Cancel and Authorize buttons. init stores the
 * card width from LayoutUtils.getLayoutWidth before building anything, because createParentLayout
 * reads it for both the width and the padding. Orientation is checked once, during construction.
 * In portrait the content rows use MATCH_PARENT and the buttons share the row by weight; in
 * landscape both get fixed widths. Clicks do nothing until the two setters attach listeners to the
 * button containers.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;

public class AuthorizationLayout extends RelativeLayout {

    /**
     * The card width, read in createParentLayout. It stays 0 until init assigns it, so it must be
     * set first.
     */
    private int mLayoutWidth;

    private RelativeLayout mCancelButtonLayout;

    private RelativeLayout mAuthorizeButtonLayout;

    public AuthorizationLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * A horizontal strip centered by gravity: logo, swap icon, then a vertical block with the app
     * icon over the app name.
     */
    private LinearLayout createAppContentLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        ImageView logo = new ImageView(context);
        logo.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_gta_logo"));
        // The logo size comes from integer resources looked up by name and is passed through
        // dpToPx.
        int gtaLogoResWidth = Tools.getInteger(context, "logo_gta_width", "integer");
        int gtaLogoResHeight = Tools.getInteger(context, "logo_gta_height", "integer");
        MarginLayoutParams logoParams = new LinearLayout.LayoutParams(
                LayoutUtils.dpToPx(context, gtaLogoResWidth), LayoutUtils.dpToPx(context, gtaLogoResHeight));
        // Start margins follow layout direction, so in a right-to-left locale they fall on the
        // right. The card sets LAYOUT_DIRECTION_LOCALE and the children inherit it.
        logoParams.setMarginStart(LayoutUtils.dpToPx(context, 5));

        ImageView changeFill = new ImageView(context);
        changeFill.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_change_fill"));
        MarginLayoutParams changeFillParams = new LinearLayout.LayoutParams(
                LayoutUtils.dpToPx(context, 20), LayoutUtils.dpToPx(context, 20));
        changeFillParams.setMarginStart(LayoutUtils.dpToPx(context, 20));

        LinearLayout appLayout = new LinearLayout(context);
        appLayout.setOrientation(LinearLayout.VERTICAL);
        appLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams appLayoutParams =
                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        appLayoutParams.setMarginStart(LayoutUtils.dpToPx(context, 16));
        appLayoutParams.topMargin = LayoutUtils.dpToPx(context, 5);
        // The app's own name and icon are read from the context at build time, so the strip shows
        // whichever app hosts this view.
        String appName = Tools.getAppName(context);
        Drawable appIcon = Tools.getAppIcon(context);
        ImageView appIconView = new ImageView(context);
        appIconView.setImageDrawable(appIcon);
        LinearLayout.LayoutParams appIconParams = new LinearLayout.LayoutParams(
                LayoutUtils.dpToPx(context, 60), LayoutUtils.dpToPx(context, 60));
        appLayout.addView(appIconView, appIconParams);
        TextView appNameText = new TextView(context);
        // The name is 90dp wide, at most two lines, and ellipsized at the end, so long names are
        // cut under the 60x60dp icon.
        LinearLayout.LayoutParams appNameParams =
                new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, 90), LayoutParams.WRAP_CONTENT);
        appNameText.setText(appName);
        appNameText.setMaxLines(2);
        appNameText.setEllipsize(TextUtils.TruncateAt.END);
        appNameText.setTextColor(-1);
        appNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        appNameText.setGravity(Gravity.CENTER);
        appLayout.addView(appNameText, appNameParams);
        layout.addView(logo, logoParams);
        layout.setGravity(Gravity.CENTER);
        layout.addView(changeFill, changeFillParams);
        layout.addView(appLayout, appLayoutParams);
        layout.setBackground(DrawableUtils.getDrawable(context, "yz_ic_authorization_app_bg"));
        return layout;
    }

    /**
     * Builds a button as a RelativeLayout with a background looked up by name and centered 16sp
     * text. The container, not the text, receives the listeners from the setters.
     */
    private RelativeLayout createButtonView(Context context, String bgName, String buttonText, int colorText) {
        RelativeLayout layout = new RelativeLayout(context);
        layout.setBackground(DrawableUtils.getDrawable(context, bgName));
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setText(buttonText);
        text.setTextColor(colorText);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        // -1 is MATCH_PARENT, so the text fills the container. Because these are LinearLayout
        // params, RelativeLayout's addView converts them and keeps the width, height and margins.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-1, -1);
        layout.addView(text, textParams);
        return layout;
    }

    private LinearLayout createLinearLayout(Context context) {
        LinearLayout layout = createParentLayout(context);
        TextView tips = new TextView(context);
        tips.setText(Tools.getString(context, "gta_secure_login"));
        tips.setTextColor(-1);
        tips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        tips.setGravity(Gravity.CENTER);
        LinearLayout appContent = createAppContentLayout(context);
        // Despite its name, this is true in portrait.
        boolean orientation = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // Portrait gives -1 (MATCH_PARENT) for every content row; landscape gives a fixed 339dp.
        // The strip, both texts and the button row all use this value.
        int paddingLeftRight = orientation ? -1 : LayoutUtils.dpToPx(context, 339);
        LinearLayout.LayoutParams appContentParams =
                new LinearLayout.LayoutParams(paddingLeftRight, LayoutUtils.dpToPx(context, 127));
        appContentParams.topMargin = LayoutUtils.dpToPx(context, 18);
        TextView text1 = new TextView(context);
        LinearLayout.LayoutParams text1Params =
                new LinearLayout.LayoutParams(paddingLeftRight, LayoutParams.WRAP_CONTENT);
        text1Params.topMargin = LayoutUtils.dpToPx(context, 10);
        text1.setText(Tools.getString(context, "gta_secure_login_content"));
        text1.setTextColor(-1);
        text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        text1.setGravity(Gravity.START);

        TextView text2 = new TextView(context);
        LinearLayout.LayoutParams text2Params =
                new LinearLayout.LayoutParams(paddingLeftRight, LayoutParams.WRAP_CONTENT);
        text2Params.topMargin = LayoutUtils.dpToPx(context, 10);
        text2.setText(Tools.getString(context, "gta_secure_login_tips"));
        text2.setTextColor(-6710887);
        text2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        text2.setGravity(Gravity.START);

        LinearLayout button = new LinearLayout(context);
        mCancelButtonLayout =
                createButtonView(context, "yz_ic_cancel_button_bg", Tools.getString(context, "gta_cancel"), 0xffff8c20);
        // In portrait the width is 0 with weight 1, so the two buttons split the space left after
        // the 14dp gap equally. In landscape each is 162dp, and 162+14+162 = 338dp fits inside the
        // 339dp row.
        LinearLayout.LayoutParams cancelButtonParams = orientation
                ? new LinearLayout.LayoutParams(0, LayoutUtils.dpToPx(context, 42), 1)
                : new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, 162), LayoutUtils.dpToPx(context, 42));
        mAuthorizeButtonLayout = createButtonView(context, "yz_ic_authorization_button_bg",
                Tools.getString(context, "gta_authorize"), -1);
        MarginLayoutParams confirmButtonParams = orientation
                ? new LinearLayout.LayoutParams(0, LayoutUtils.dpToPx(context, 42), 1)
                : new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, 162), LayoutUtils.dpToPx(context, 42));
        // The 14dp gap sits at the start of Authorize, between it and Cancel.
        confirmButtonParams.setMarginStart(LayoutUtils.dpToPx(context, 14));
        button.setOrientation(LinearLayout.HORIZONTAL);
        button.addView(mCancelButtonLayout, cancelButtonParams);
        button.addView(mAuthorizeButtonLayout, confirmButtonParams);
        // The button row uses the same width rule as the other rows and sits 34dp below the second
        // text.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(paddingLeftRight, LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = LayoutUtils.dpToPx(context, 34);
        // The add order sets the vertical order: title, strip, content text, tips text, buttons.
        layout.addView(tips);
        layout.addView(appContent, appContentParams);
        layout.addView(text1, text1Params);
        layout.addView(text2, text2Params);
        layout.addView(button, buttonParams);
        layout.setBackgroundColor(-14540254);
        layout.setGravity(Gravity.CENTER);
        return layout;
    }

    private LinearLayout createParentLayout(Context context) {
        LinearLayout parent = new LinearLayout(context);
        parent.setLayoutDirection(LAYOUT_DIRECTION_LOCALE);
        parent.setBackground(new RoundCorner(context, 0));
        parent.setOrientation(LinearLayout.VERTICAL);
        // The padding is 30/600 of the card width, using integer division. For example, width 600
        // gives 30 and width 1000 gives 50. It is applied left, right and bottom, with no top
        // padding.
        int padding = mLayoutWidth * 30 / 600;
        parent.setPadding(padding, 0, padding, padding);
        RelativeLayout.LayoutParams layoutParams
                = new RelativeLayout.LayoutParams(mLayoutWidth, LayoutParams.WRAP_CONTENT);
        // These margins are 20 raw pixels, not dp values.
        layoutParams.setMarginStart(20);
        layoutParams.setMarginEnd(20);
        parent.setLayoutParams(layoutParams);
        return parent;
    }

    private void init(Context context) {
        // Must come before createLinearLayout, because createParentLayout reads mLayoutWidth for
        // the card's width and padding.
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LinearLayout linearLayout = createLinearLayout(context);
        // The card is added with the RelativeLayout params made in createParentLayout, so it keeps
        // mLayoutWidth and its margins. With no position rule, it sits at the top start.
        this.addView(linearLayout, linearLayout.getLayoutParams());
    }

    /**
     * The guard returns quietly if the container is missing. Otherwise the listener goes on the
     * whole button container, since the inner text view is not clickable.
     */
    public void setAuthorizeClickListener(OnClickListener onClickListener) {
        if (mAuthorizeButtonLayout == null) {
            return;
        }
        mAuthorizeButtonLayout.setOnClickListener(onClickListener);
    }

    public void setCancelClickListener(OnClickListener onClickListener) {
        if (mCancelButtonLayout == null) {
            return;
        }
        mCancelButtonLayout.setOnClickListener(onClickListener);
    }
}
