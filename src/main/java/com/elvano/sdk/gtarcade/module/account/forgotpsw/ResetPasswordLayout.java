/*
 * Builds the reset-password view: two masked inputs capped at 20 characters, for the new password
 * and its repeat, plus a confirm button, stacked under a logo in a vertical LinearLayout. That
 * stack is centered in a fixed 330 by 310 dp box. The button hands both inputs to the
 * BtnClickListener that was set last, so the owning model reads and checks the text itself; clicks
 * before any listener is set do nothing.
 */
package com.elvano.sdk.gtarcade.module.account.forgotpsw;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BaseLayout;
import com.elvano.sdk.gtarcade.common.view.ButtonLayoutCommon;
import com.elvano.sdk.gtarcade.common.view.InputLayoutCommon;

/**
 * 密码重设页面
 */
public class ResetPasswordLayout extends BaseLayout {
    /**
     * Input for the new password, masked and limited to 20 characters.
     */
    private InputLayoutCommon mFirstInputLayout;
    /**
     * Input for the repeated password, set up the same way as the first.
     */
    private InputLayoutCommon mSecondInputLayout;
    private ButtonLayoutCommon btn;
    private BtnClickListener mBtnClickListener;

    public ResetPasswordLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * Builds the three controls before adding them, so the fields are set by the time the
     * constructor returns. The top margin of the logo comes from the logo_view_top_margin integer
     * resource.
     */
    private View createLinearLayout(Context context) {
        mFirstInputLayout = new InputLayoutCommon(context, 25);
        mFirstInputLayout.setPassword(true);
        mFirstInputLayout.setMaxLenght(20);
        mFirstInputLayout.setHint(Tools.getString(context, "input_new_password"));

        mSecondInputLayout = new InputLayoutCommon(context, 12);
        mSecondInputLayout.setPassword(true);
        mSecondInputLayout.setMaxLenght(20);
        mSecondInputLayout.setHint(Tools.getString(context, "re_input_new_password"));

        btn = new ButtonLayoutCommon(context, 25);
        btn.setBtnText(Tools.getString(context, "confirm_set_password"));
        // The listener is looked up at click time, so a listener set after construction still
        // receives clicks.
        btn.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBtnClickListener != null)
                    mBtnClickListener.onClick(mFirstInputLayout, mSecondInputLayout);
            }
        });

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        linearLayout.addView(createLogoView(context, Tools.getInteger(context, "logo_view_top_margin", "integer")));
        linearLayout.addView(mFirstInputLayout);
        linearLayout.addView(mSecondInputLayout);
        linearLayout.addView(btn);
        return linearLayout;
    }

    private void init(Context context) {
        // Sets the label that BaseLayout's setCloseLoginMsg receives for this page.
        setCloseLoginMsg("重设密码页");
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The fixed sizes are in dp and converted to pixels, so the box has the same physical size
        // on screens of any density; for example, 330 dp is 990 px at 3x density.
        layoutParams.width = LayoutUtils.dpToPx(context, 330);
        layoutParams.height = LayoutUtils.dpToPx(context, 310);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        View linearV = createLinearLayout(context);
        addView(linearV, layoutParams);
    }

    public ButtonLayoutCommon getBtn() {
        return btn;
    }

    public void setBtnClickListener(BtnClickListener btnClickListener) {
        mBtnClickListener = btnClickListener;
    }

    /**
     * Despite its name, this writes into the first input, the masked new-password field.
     */
    public void setUsername(String username) {
        mFirstInputLayout.setEditText(username);
    }

    /**
     * A concrete class rather than an interface. Its onClick does nothing, so an instance that
     * does not override it ignores clicks.
     */
    public static class BtnClickListener {
        public void onClick(InputLayoutCommon firstInputLayout, InputLayoutCommon secondInputLayout) {
        }
    }
}
