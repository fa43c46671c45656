/*
 * Builds the result panel: a message text inside a padded, dark, rounded box of fixed size,
 * centred in BaseLayout.
 */
package com.elvano.sdk.gtarcade.module.account.bind.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.BaseLayout;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

/**
 * Result panel of binding a guest to an existing account: the caller's message in a 330x200dp
 * rounded box; only the close button leads on.
 */
public class GuestBindResultLayout extends BaseLayout {

    public GuestBindResultLayout(Context context, String msg) {
        super(context);
        // Back is disabled and the title callback is off, so neither of them leaves this panel.
        setEnableBack(false);
        getTitle().setIsCallBack(false);
        TextView textView = new CustomTextView(context);
        textView.setText(msg);
        textView.setTextColor(0xFFA39DBA);
        textView.setTextSize(18);
        LinearLayout linearLayout = new LinearLayout(context);
        int padding = LayoutUtils.dpToPx(context, 22);
        // ARGB fill at about 80% opacity, with 22 dp padding on every side.
        linearLayout.setBackground(new RoundCorner(0xCC030410, 32));
        linearLayout.setPadding(padding, padding, padding, padding);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(textView);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The fixed 330x200 dp size replaces the WRAP_CONTENT values given to the constructor, so
        // the box does not grow with a longer message.
        rl.width = LayoutUtils.dpToPx(context, 330);
        rl.height = LayoutUtils.dpToPx(context, 200);
        rl.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(linearLayout, rl);
    }
}
