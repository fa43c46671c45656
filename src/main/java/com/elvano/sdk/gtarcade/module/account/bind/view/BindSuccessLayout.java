/*
 * Shows the confirmation screen after binding: a rounded, mostly opaque dark panel in a fixed
 * 330x200dp box centred on screen. The panel stacks a "setup complete" heading, a line formatted
 * from gta_bind_success_email with the account, and an advice line. When the account is non-empty,
 * its characters in that line are tinted with the COLOR_FAD153 colour resource. Back and the title
 * callback are turned off, as on the email screen.
 */
package com.elvano.sdk.gtarcade.module.account.bind.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BaseLayout;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

public class BindSuccessLayout extends BaseLayout {
    public BindSuccessLayout(Context mContext, String account) {
        super(mContext);
        init(mContext, account);
    }

    private TextView createBottomLayout(Context mContext) {
        TextView mTvView = new CustomTextView(mContext);
        mTvView.setText(
            Tools.getString(mContext, "gta_bind_advise"));
        mTvView.setTextColor(0xFFA39DBA);
        mTvView.setTextSize(16.0F);
        return mTvView;
    }

    private View createLinearLayout(Context mContext, String account) {
        CustomTextView mTextView = new CustomTextView(mContext);
        mTextView.setText(
            Tools.getString(mContext, "gta_setup_complete"));
        mTextView.setTextSize(24.0F);
        mTextView.setTextColor(0xFFA39DBA);
        // -2 is RelativeLayout.LayoutParams.WRAP_CONTENT for both width and height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.topMargin = LayoutUtils.dpToPx(mContext, 18);
        TextView mTvViewLayout = createTextViewLayout(mContext, account);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(-2, -2);
        params2.topMargin = LayoutUtils.dpToPx(mContext, 8);
        TextView mTvBottom = createBottomLayout(mContext);
        LinearLayout mLinearLayout = new LinearLayout(mContext);
        int padding = LayoutUtils.dpToPx(mContext, 22);
        // Alpha 0xCC makes the dark background about 80% opaque.
        mLinearLayout.setBackground(new RoundCorner(0xCC030410, 32));
        mLinearLayout.setPadding(padding, padding, padding, padding);
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);
        mLinearLayout.addView(mTextView);
        mLinearLayout.addView(mTvViewLayout, params);
        mLinearLayout.addView(mTvBottom, params2);
        return mLinearLayout;
    }

    private TextView createTextViewLayout(Context mContext, String account) {
        TextView mTvView = new CustomTextView(mContext);
        String strAccount = String.format(Tools.getString(mContext, "gta_bind_success_email"),
            account);

        // A null account is formatted by String.format as the word null and shown untinted, like
        // an empty account.
        if (!TextUtils.isEmpty(account)) {
            final int header = strAccount.length() - account.length();
            final int tail = strAccount.length();
            SpannableString spannableString = new SpannableString(strAccount);

            spannableString.setSpan(
                new ForegroundColorSpan(Tools.getColor(mContext, "COLOR_FAD153", "color")),
                header, tail,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            mTvView.setText(spannableString);
        } else {
            mTvView.setText(strAccount);
        }

        mTvView.setTextColor(0xFFA39DBA);
        mTvView.setTextSize(16.0F);
        return mTvView;
    }

    private void init(Context mContext, String account) {
        // Disables back and the title's callback, so this screen offers no back step of its own.
        setEnableBack(false);
        getTitle().setIsCallBack(false);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);

        params.width = LayoutUtils.dpToPx(mContext, 330);
        params.height = LayoutUtils.dpToPx(mContext, 200);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        addView(createLinearLayout(mContext, account), params);
    }
}
