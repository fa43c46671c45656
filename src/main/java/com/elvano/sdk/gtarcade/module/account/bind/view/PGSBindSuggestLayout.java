/*
 * Builds a centred dark rounded panel holding the bind hint text above a two-button row. Back and
 * the title callback are switched off, so this panel is left only through those buttons. The
 * caller supplies both actions through the two setters, which pass them straight on to
 * BottomButtonCommon.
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
import com.elvano.sdk.gtarcade.common.view.BottomButtonCommon;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

/**
 * Play Games landing hint: suggests binding the guest; left button logs in another way, right
 * button binds.
 */
public class PGSBindSuggestLayout extends BaseLayout {
    /**
     * Created in the constructor and kept so the setters can reach the buttons after construction.
     */
    private final BottomButtonCommon mButtons;

    public PGSBindSuggestLayout(Context context) {
        super(context);
        setEnableBack(false);
        getTitle().setIsCallBack(false);
        TextView textView = new CustomTextView(context);
        textView.setText(Tools.getString(context, "gta_bind_recommend"));
        textView.setTextColor(0xFFA39DBA);
        textView.setTextSize(16);
        mButtons = new BottomButtonCommon(context);
        mButtons.setLeftText(Tools.getString(context, "gta_other_login_type"));
        mButtons.setRightText(Tools.getString(context, "gta_bind_ok"));
        LinearLayout linearLayout = new LinearLayout(context);
        int padding = LayoutUtils.dpToPx(context, 22);
        linearLayout.setBackground(new RoundCorner(0xCC030410, 32));
        linearLayout.setPadding(padding, padding, padding, padding);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(textView);
        linearLayout.addView(mButtons);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                LayoutUtils.dpToPx(context, 330), ViewGroup.LayoutParams.WRAP_CONTENT);
        rl.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(linearLayout, rl);
    }

    /**
     * Forwarded unchanged. Call it after construction and before the panel is shown, so a tap has
     * an action.
     */
    public void setLeftButtonListener(View.OnClickListener listener) {
        mButtons.setLeftButtonListener(listener);
    }

    public void setRightButtonListener(View.OnClickListener listener) {
        mButtons.setRightButtonListener(listener);
    }
}
