/*
 * Shows the screen that asks for an email to bind: a logo, a recommendation line, an email field
 * optionally prefilled, and a Next button. On Next, the text is forwarded to the listener only if
 * a listener is set and Tools.isAccountLegitimate accepts it. Back navigation and the title
 * callback are turned off for this screen.
 */
package com.elvano.sdk.gtarcade.module.account.bind.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ads.webview.AdLogger;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BaseLayout;
import com.elvano.sdk.gtarcade.common.view.ButtonLayoutCommon;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.InputLayoutCommon;

public class BindEmailLayout extends BaseLayout {

    private Context mContext;
    private ButtonLayoutCommon mDefineView;
    private InputLayoutCommon mEmailView;
    private int mLayoutWidth;
    private OnBindNextListener mListener;
    private TextView mTextView;

    public BindEmailLayout(Context context, String email) {
        super(context);
        this.mContext = context;
        init(context, email);
    }

    private View createLinearLayout(Context context, String email) {
        RelativeLayout.LayoutParams textLayoutParams = AdLogger.createLayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.CENTER_HORIZONTAL);
        // Pushes the recommendation text 30dp below the logo, with a small 6dp left offset.
        textLayoutParams.topMargin = LayoutUtils.dpToPx(context, 30);
        textLayoutParams.leftMargin = LayoutUtils.dpToPx(context, 6);

        mTextView = createTextViewLayout(context);
        // The input has a 50-character limit. It is prefilled only when email is non-empty, so
        // null or "" leaves the field untouched.
        mEmailView = new InputLayoutCommon(context, 16, "yz_ic_email");
        mEmailView.setHint(
            Tools.getString(context, "gta_bind_email_hint"));
        mEmailView.setMaxLenght(50);
        if (!TextUtils.isEmpty(email)) {
            mEmailView.setEditText(email);
        }

        mDefineView = new ButtonLayoutCommon(context, 30);
        mDefineView.setBtnText(
            Tools.getString(context, "gta_next"));
        mDefineView.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens on tap until setDefineListener has been called. The same field
                // text is read for validation and again for the callback.
                if (mListener != null && Tools.isAccountLegitimate(mContext, mEmailView.getText())) {
                    mListener.onClick(mEmailView.getText());
                }
            }
        });

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(createLogoView(context, 35));
        linearLayout.addView(mTextView, textLayoutParams);
        linearLayout.addView(mEmailView);
        linearLayout.addView(mDefineView);
        return linearLayout;
    }

    private TextView createTextViewLayout(Context context) {
        TextView textView = new CustomTextView(context);
        textView.setText(Tools.getString(context, "gta_bind_recommend"));
        textView.setTextColor(Color.LTGRAY);
        textView.setTextSize(12.0F);
        return textView;
    }

    private void init(Context context, String email) {
        // Disables back and the title's callback. The string only labels this screen for
        // setCloseLoginMsg.
        setEnableBack(false);
        getTitle().setIsCallBack(false);
        setCloseLoginMsg("设置密保邮箱页面");

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The content sits in a fixed 330x310dp box centred on the screen.
        layoutParams.width = LayoutUtils.dpToPx(context, 330);
        layoutParams.height = LayoutUtils.dpToPx(context, 310);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        addView(createLinearLayout(context, email), layoutParams);
    }

    /**
     * Replaces any earlier listener; passing null makes Next do nothing.
     */
    public void setDefineListener(OnBindNextListener listener) {
        this.mListener = listener;
    }

    public interface OnBindNextListener {
        void onClick(String email);
    }
}
