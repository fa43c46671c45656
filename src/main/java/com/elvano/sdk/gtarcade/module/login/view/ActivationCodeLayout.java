/*
 * Shows a scrollable activation-code screen: a title bar with only a close control, a hint of up
 * to three lines, an input field capped at 50 characters, and an activate button. Pressing the
 * button passes the input's current text to the CheckAccountListener, if one is set. No checks are
 * made on the text here. All views are built in the constructor under a single vertical
 * LinearLayout, which is the ScrollView's only child.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.InputLayoutNew;
import com.elvano.sdk.gtarcade.common.view.TitleLayoutNew;
import com.elvano.sdk.gtarcade.module.account.forgotpsw.ForgotpswBtnNew;

public class ActivationCodeLayout extends ScrollView {
    private InputLayoutNew mInputAccount;
    private CheckAccountListener mCheckAccountListener;
    private ForgotpswBtnNew btn;

    public ActivationCodeLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * These static accessors take the instance explicitly; the button's anonymous listener reads
     * the listener and input field through them.
     */
    public static CheckAccountListener getCheckAccountListener(ActivationCodeLayout layout) {
        return layout.mCheckAccountListener;
    }

    public static InputLayoutNew getInputAccount(ActivationCodeLayout layout) {
        return layout.mInputAccount;
    }

    private View createLinearLayout(Context context) {
        TitleLayoutNew titleLayout = new TitleLayoutNew(context);
        titleLayout.setEnableBack(false);
        titleLayout.setEnableClose(true);
        // The close message is a literal string, while the other texts come from Tools.getString
        // resources.
        titleLayout.setColseLoginMsg("激活码页面");
        TextView textView = createTextView(context);
        // inputAccount
        mInputAccount = new InputLayoutNew(context, 12);
        mInputAccount.setMaxLenght(50);
        mInputAccount.setHint(Tools.getString(context, "enter_activation_code"));
        // checkButton
        btn = new ForgotpswBtnNew(context, 28);
        btn.setBtnText(Tools.getString(context, "activate_now"));
        // The listener field is read at click time, so setCheckAccountListener may be called after
        // construction. With no listener set, a click does nothing.
        btn.setListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCheckAccountListener(ActivationCodeLayout.this) != null) {
                    getCheckAccountListener(ActivationCodeLayout.this).onClick(getInputAccount(ActivationCodeLayout.this).getText());
                }
            }
        });
        // The add order sets the vertical order: title, hint text, input, then button.
        ViewGroup mViewGroup = createParentLayout(context);
        mViewGroup.addView(titleLayout);
        mViewGroup.addView(textView);
        mViewGroup.addView(mInputAccount);
        mViewGroup.addView(btn);
        return mViewGroup;
    }

    private LinearLayout createParentLayout(Context context) {
        LinearLayout parent = new LinearLayout(context);
        // This sets the ScrollView's own background, not the inner parent's, and the parent shows
        // it through.
        this.setBackgroundColor(-657931);
        parent.setOrientation(LinearLayout.VERTICAL);
        int layoutPadding = LayoutUtils.dpToPx(context, 8);
        // 8dp padding on three sides, but 90dp at the bottom, which leaves room to scroll the
        // button up past the lower edge.
        parent.setPadding(layoutPadding, layoutPadding, layoutPadding, LayoutUtils.dpToPx(context, 90));
        return parent;
    }

    private TextView createTextView(Context context) {
        // The MATCH_PARENT/WRAP_CONTENT values are overwritten straight away to 270x34dp. The hint
        // is centered horizontally and set 30dp below the title.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.width = LayoutUtils.dpToPx(context, 270);
        layoutParams.height = LayoutUtils.dpToPx(context, 34);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = LayoutUtils.dpToPx(context, 30);

        TextView textView = new CustomTextView(context);
        textView.setSingleLine(false);
        textView.setMaxLines(3);
        // valueOf("END") gives TruncateAt.END, so text beyond three lines ends in an ellipsis.
        textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        textView.setText(Tools.getString(context, "activation_code_hint_content"));
        textView.setTextColor(-12171706);
        textView.setTextSize(12f);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /**
     * A ScrollView accepts only one direct child, so everything is wrapped in the LinearLayout
     * returned here.
     */
    private void init(Context context) {
        this.addView(createLinearLayout(context));
    }

    /**
     * Exposes the button so callers can change it after construction.
     */
    public ForgotpswBtnNew getBtn() {
        return btn;
    }

    public void setCheckAccountListener(CheckAccountListener mCheckAccountListener) {
        this.mCheckAccountListener = mCheckAccountListener;
    }

    /**
     * Prefills the input field, for example with a value to be submitted again.
     */
    public void setUsername(String text) {
        mInputAccount.setEditText(text);
    }

    /**
     * Its default onClick does nothing; a subclass overrides it to receive the raw input text when
     * the button is pressed.
     */
    public static class CheckAccountListener {
        public void onClick(String text) {
        }
    }
}
