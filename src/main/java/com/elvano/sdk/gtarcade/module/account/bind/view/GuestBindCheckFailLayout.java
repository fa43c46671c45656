/*
 * Shows a fixed 330x200dp centered, rounded panel. It holds the guest_bind_fail string as a 24sp
 * title, with the caller's message in 16sp text beneath it. The fromSdk flag decides whether back
 * navigation is enabled, and no buttons or listeners are attached here.
 */
package com.elvano.sdk.gtarcade.module.account.bind.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BaseLayout;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

public class GuestBindCheckFailLayout extends BaseLayout {

    /**
     * msg is shown as given, as the panel's body text.
     */
    public GuestBindCheckFailLayout(Context context, String msg, boolean fromSdk) {
        super(context);
        init(context, msg, fromSdk);
    }

    /**
     * Builds a 16sp view holding the gta_bind_advise string, styled the same as the message view.
     */
    private TextView createBottomLayout(Context context) {
        TextView textView = new CustomTextView(context);
        String tips = Tools.getString(context, "gta_bind_advise");
        textView.setText(tips);
        textView.setTextColor(0xFFA39DBA);
        textView.setTextSize(16);
        return textView;
    }

    private View createLinearLayout(Context context, String msg) {
        TextView titleView = new CustomTextView(context);
        String title = Tools.getString(context, "guest_bind_fail");
        titleView.setText(title);
        titleView.setTextSize(24);
        titleView.setTextColor(0xFFA39DBA);
        RelativeLayout.LayoutParams titleParams =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This 18dp top margin is passed along with the message view when it is added, spacing it
        // below the title.
        titleParams.topMargin = LayoutUtils.dpToPx(context, 18);
        TextView bottomTextView = createTextViewLayout(context, msg);
        LinearLayout linearLayout = new LinearLayout(context);
        int padding = LayoutUtils.dpToPx(context, 22);
        linearLayout.setBackground(new RoundCorner(0xCC030410, 32));
        // 22dp of padding on each side leaves 330 - 44 = 286dp of width for the title and message.
        linearLayout.setPadding(padding, padding, padding, padding);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(titleView);
        linearLayout.addView(bottomTextView, titleParams);
        return linearLayout;
    }

    private TextView createTextViewLayout(Context context, String content) {
        TextView textView = new CustomTextView(context);
        textView.setText(content);
        textView.setTextColor(0xFFA39DBA);
        textView.setTextSize(16);
        return textView;
    }

    private void init(Context context, String msg, boolean fromSdk) {
        // Back is enabled only when fromSdk is true.
        setEnableBack(fromSdk);
        getTitle().setIsCallBack(false);
        RelativeLayout.LayoutParams rl =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The WRAP_CONTENT sizes are overwritten with a fixed 330x200dp.
        rl.width = LayoutUtils.dpToPx(context, 330);
        rl.height = LayoutUtils.dpToPx(context, 200);
        rl.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(createLinearLayout(context, msg), rl);
    }
}
