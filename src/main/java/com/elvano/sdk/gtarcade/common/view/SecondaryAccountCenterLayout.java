/*
 * Builds a vertical account panel with a logo, an account selector, a login button and an "add new
 * account" text link, stacked in that order. Pressing the login button passes whatever account the
 * selector's returnItemAccount gives to the registered onConfirmListener. The other setters
 * forward to the child views created in init, and the constructor runs init first, so every setter
 * can be used right after construction.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.login.view.SecondaryAccountSelectLayout;

public class SecondaryAccountCenterLayout extends LinearLayout {
    public SecondaryAccountSelectLayout mAccountShowLayout;
    public ButtonLayoutCommon mConfirmLayout;
    /**
     * Null until setOnConfirmListener is called; a login click does nothing while it is null.
     */
    private onConfirmListener mOnConfirmListener;
    public TextView mAddAccount;

    public SecondaryAccountCenterLayout(Context context) {
        super(context);
        init(context);
    }


    /**
     * The colour and text are looked up by resource name through Tools, and the 3dp top and bottom
     * padding enlarges the touch area around the single centred line.
     */
    private TextView createAddAccountLayout(Context context) {
        TextView textView = new CustomTextView(context);
        textView.setTextColor(Tools.getColor(context, "COLOR_FAD153", "color"));
        textView.setTextSize(15);
        textView.getPaint().setFakeBoldText(true);
        textView.setText(Tools.getString(context, "add_new_account"));
        textView.setPadding(0, LayoutUtils.dpToPx(context, 3), 0, LayoutUtils.dpToPx(context, 3));
        textView.setSingleLine(true);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }
    /**
     * The box size comes from two integer resources read as dp, and Tools.isSawaLoginModel picks
     * which of the two logo drawables to show.
     */
    private ImageView createImageView(Context context) {
        LinearLayout.LayoutParams params;
        int width = Tools.getInteger(context, "logo_gta_width", "integer");
        int height = Tools.getInteger(context, "logo_gta_height", "integer");
        params = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, width), LayoutUtils.dpToPx(context, height));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = LayoutUtils.dpToPx(context, 15);
        ImageView imageView = new ImageView(context);
        // FIT_CENTER with adjustViewBounds keeps the logo's aspect ratio inside the
        // resource-defined width and height.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        if(Tools.isSawaLoginModel()){
            imageView.setImageDrawable(DrawableUtils.getDrawable(context,"yz_ic_gta_logo_sawa"));
        }else{
            imageView.setImageDrawable(DrawableUtils.getDrawable(context,"yz_ic_gta_logo"));

        }
        imageView.setLayoutParams(params);
        return imageView;
    }
    /**
     * The children must exist before the click listener and the public setters use them, and the
     * order of addView calls sets the top-to-bottom order on screen.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void init(Context context) {
        mAccountShowLayout = new SecondaryAccountSelectLayout(context);
        mAccountShowLayout.setMaxLenght(50);
        mConfirmLayout = new ButtonLayoutCommon(context, 30);
        mConfirmLayout.setBtnText(Tools.getString(context, "gta_login"));
        mConfirmLayout.setRegisterButtonListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set or replaced after the
                // layout is built.
                if (mOnConfirmListener != null) {
                    mOnConfirmListener.onClick(mAccountShowLayout.returnItemAccount());
                }
            }
        });
        mAddAccount = createAddAccountLayout(context);
        // These params apply only to the add-account link, giving it a 15dp gap above and
        // horizontal centring; the other children keep their own params.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin =  LayoutUtils.dpToPx(context,15);
        params.gravity  = Gravity.CENTER_HORIZONTAL;
        this.setOrientation(LinearLayout.VERTICAL);
        this.addView(createImageView(context));
        this.addView(mAccountShowLayout);
        this.addView(mConfirmLayout);
        this.addView(mAddAccount,params);
    }

    public void setImageDrawable(Drawable drawable) {
        mAccountShowLayout.setImageDrawable(drawable);
    }

    public void setOnAddAccountListener(OnClickListener onClickListener) {
        mAddAccount.setOnClickListener(onClickListener);
    }

    public void setOnConfirmListener(onConfirmListener onConfirmListener) {
        this.mOnConfirmListener = onConfirmListener;
    }

    public void setUsername(String username) {
        mAccountShowLayout.setTextText(username);
    }

    /**
     * A concrete class with an empty onClick, so callers subclass it and override onClick to
     * receive the chosen account.
     */
    public static class onConfirmListener {
        public void onClick(Account account) {

        }
    }
}
