/*
 * Builds one row of the account-binding chooser. The row has a fixed-size left panel showing a
 * login icon and label, and a smaller right panel holding the bind/bound action text with a hidden
 * selection overlay on top of it. The constructor picks the style once: when Tools.isShowVKLogin
 * is true it uses the translucent "special" look and ignores isRecommend; otherwise it uses
 * drawable backgrounds, recommended or plain. Callers then fill the row with setLoginIcon,
 * setLoginText and setBindStatus, and wire clicks through a per-provider setter. Each of those
 * setters attaches its listener to the same right-hand text view, so a later call replaces an
 * earlier one.
 */
package com.elvano.sdk.gtarcade.module.account.bind.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.module.base.LoginMethod;

public class BindChooseItemLayout extends RelativeLayout {

    private Context mContext;
    private ImageView mImageView;
    /**
     * The label is placed END_OF this id. Both the icon and the label are children of the same
     * left panel, so the rule resolves against the icon there.
     */
    private int mImageViewId = 1;
    private ImageView mSelectStateView;
    private CustomTextView mTvTextBind;
    private CustomTextView mTvTextLeft;
    /**
     * Kept as a field so setBindStatus can swap this panel's background after construction.
     */
    RelativeLayout rightContainer;

    /**
     * When VK login is shown, isRecommend is dropped and the special style is forced.
     */
    public BindChooseItemLayout(Context context, boolean isRecommend) {
        super(context);
        if (Tools.isShowVKLogin(context)) {
            initCommon(context, true, false);
        } else {
            initCommon(context, false, isRecommend);
        }
    }

    @SuppressLint("ResourceType")
    private ImageView createImageView(Context context, boolean isRecommend, boolean isSpecialLogin) {
        ImageView imageView = new ImageView(context);
        LayoutParams layoutParams;

        if (isRecommend) {
            layoutParams = new LayoutParams(
                LayoutUtils.dpToPx(mContext, 25),
                LayoutUtils.dpToPx(mContext, 25));
            int marginLeft = Tools.getInteger(mContext, "btn_login_margin_left_google_recommend", "integer");
            layoutParams.leftMargin = LayoutUtils.dpToPx(mContext, marginLeft);
        } else if (isSpecialLogin) {
            layoutParams = new LayoutParams(LayoutUtils.dpToPx(mContext, 25),
                LayoutUtils.dpToPx(mContext, 25));
        } else {
            layoutParams = new LayoutParams(LayoutUtils.dpToPx(mContext, 35),
                LayoutUtils.dpToPx(mContext, 35));
            int marginLeft = Tools.getInteger(mContext, "btn_login_margin_left", "integer");
            layoutParams.leftMargin = LayoutUtils.dpToPx(mContext, marginLeft);
        }

        imageView.setId(mImageViewId);
        layoutParams.addRule(CENTER_VERTICAL, TRUE);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    /**
     * Builds a full-size overlay for the right panel that starts GONE; setSelectCurrentView shows
     * or hides it.
     */
    private ImageView createSelectView(Context context) {
        ImageView imageView = new ImageView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT);

        imageView.setBackground(DrawableUtils.getDrawable(mContext, "yz_ic_login_btn_select"));
        imageView.setLayoutParams(layoutParams);
        imageView.setVisibility(GONE);
        return imageView;
    }

    /**
     * The special style gives dark text with an 11dp gap from the icon; otherwise white text with
     * a 6dp gap. initCommon always passes false here.
     */
    private CustomTextView createTextView(Context context, boolean isSpecialLogin) {
        CustomTextView textView = new CustomTextView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);

        layoutParams.addRule(END_OF, mImageViewId);
        layoutParams.addRule(CENTER_VERTICAL, TRUE);
        if (isSpecialLogin) {
            textView.setTextColor(Color.parseColor("#333333"));
            layoutParams.leftMargin = LayoutUtils.dpToPx(mContext, 11);
        } else {
            textView.setTextColor(Color.parseColor("#FFFFFF"));
            layoutParams.leftMargin = LayoutUtils.dpToPx(mContext, 6);
        }

        textView.setTextSize(
            LayoutUtils.pxToDp(context, LayoutUtils.spToPx(context, 15.0F)));
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * Builds the view tree: an outer wrap-content container centred in this row, holding a
     * 229x46dp left panel and a 94x46dp right panel placed 5dp to its right. Every setter depends
     * on fields assigned here, and only the constructor calls this method.
     */
    private void initCommon(Context context, boolean isSpecialLogin, boolean isRecommend) {
        this.mContext = context;
        RelativeLayout container = new RelativeLayout(context);
        LayoutParams containerLayoutParams = new LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);

        containerLayoutParams.addRule(CENTER_IN_PARENT);
        container.setLayoutParams(containerLayoutParams);

        RelativeLayout leftContainer = new RelativeLayout(context);
        // The left panel needs a runtime-generated id because the right panel is positioned
        // RIGHT_OF it.
        final int id = View.generateViewId();
        leftContainer.setId(id);
        LayoutParams leftContainerLayoutParams = new LayoutParams(LayoutUtils.dpToPx(mContext, 229),
            LayoutUtils.dpToPx(mContext, 46));
        leftContainerLayoutParams.addRule(CENTER_VERTICAL);
        leftContainer.setPadding(LayoutUtils.dpToPx(mContext, 14), 0, LayoutUtils.dpToPx(mContext, 14), 0);

        // The left panel takes no clicks; listeners are attached only to the bind text on the
        // right.
        leftContainer.setClickable(false);

        if (isSpecialLogin) {
            leftContainer.setBackgroundColor(Color.parseColor("#19FFFFFF"));
            leftContainer.setGravity(Gravity.CENTER);
        } else {
            leftContainer.setBackground(DrawableUtils.getDrawable(mContext,
                isRecommend ? "yz_ic_login_btn_bg_recommend" : "yz_ic_login_btn_bg"));
        }
        leftContainer.setLayoutParams(leftContainerLayoutParams);

        mTvTextLeft = createTextView(mContext, false);

        String strVk = Tools.getString(context, "gta_vk");
        if (Tools.isSawaLoginModel()) {
            strVk.replace("GTarcade", "Sawa");
        }

        // Creating the icon after the label is harmless, because END_OF is looked up by id when
        // the panel lays out.
        mImageView = createImageView(mContext, false, isSpecialLogin);
        leftContainer.addView(mImageView);
        leftContainer.addView(mTvTextLeft);

        rightContainer = new RelativeLayout(context);
        LayoutParams rightContainerLayoutParams = new LayoutParams(LayoutUtils.dpToPx(mContext, 94),
            LayoutUtils.dpToPx(mContext, 46));

        rightContainerLayoutParams.addRule(RIGHT_OF, id);
        rightContainerLayoutParams.addRule(CENTER_VERTICAL);
        rightContainerLayoutParams.leftMargin = LayoutUtils.dpToPx(mContext, 5);

        // The special style reuses the left panel's translucent white fill; otherwise the right
        // panel gets the same drawable as the left.
        if (isSpecialLogin) {
            rightContainer.setBackgroundColor(Color.parseColor("#19FFFFFF"));
            rightContainer.setGravity(Gravity.CENTER_VERTICAL);
        } else {
            rightContainer.setBackground(DrawableUtils.getDrawable(mContext,
                isRecommend ? "yz_ic_login_btn_bg_recommend" : "yz_ic_login_btn_bg"));
        }

        rightContainer.setLayoutParams(rightContainerLayoutParams);

        mTvTextBind = new CustomTextView(mContext);
        LayoutParams textBindLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);

        textBindLayoutParams.addRule(CENTER_IN_PARENT);
        mTvTextBind.setTextColor(Color.parseColor("#FFFFFF"));
        mTvTextBind.setTextSize(
            LayoutUtils.pxToDp(mContext, LayoutUtils.spToPx(mContext, 13.0F)));
        mTvTextBind.setLayoutParams(textBindLayoutParams);

        rightContainer.addView(mTvTextBind);

        // Added after the bind text, so when visible the overlay draws on top of it.
        mSelectStateView = createSelectView(mContext);
        rightContainer.addView(mSelectStateView);

        container.addView(leftContainer);
        container.addView(rightContainer);

        addView(container);
    }

    /**
     * BOUND shows the "bound" string in 50%-alpha orange (0x80 alpha), disables the text view and
     * applies the bound background. UNBOUND shows "to bind" in opaque orange with its own
     * background. Any other status leaves the row as it was.
     */
    public void setBindStatus(Context context, LoginMethod.Status status) {
        if (status == LoginMethod.Status.BOUND) {
            mTvTextBind.setText(Tools.getString(context, "gta_bind_page_binded"));
            mTvTextBind.setTextColor(0x80FF6600);
            mTvTextBind.setEnabled(false);
            rightContainer.setBackground(
                DrawableUtils.getDrawable(context, "yz_ic_binded_btn_bg"));
        } else if (status == LoginMethod.Status.UNBOUND) {
            mTvTextBind.setText(Tools.getString(context, "gta_bind_page_to_bind"));
            mTvTextBind.setTextColor(0xFFEB9945);
            rightContainer.setBackground(
                DrawableUtils.getDrawable(context, "yz_ic_tobind_btn_bg"));
        }
    }

    /**
     * Every provider setter in this class has this same body; the method name only says which row
     * it is meant for.
     */
    public void setDmmClickListener(OnClickListener listener) {
        mTvTextBind.setOnClickListener(listener);
    }

    public void setFacebookClickListener(OnClickListener listener) {
        mTvTextBind.setOnClickListener(listener);
    }

    public void setGoogleClickListener(OnClickListener listener) {
        mTvTextBind.setOnClickListener(listener);
    }

    public void setGtarcadeClickListener(OnClickListener listener) {
        mTvTextBind.setOnClickListener(listener);
    }

    public void setHuaweiClickListener(OnClickListener listener) {
        mTvTextBind.setOnClickListener(listener);
    }

    /**
     * Replaces the background of this whole row, behind both panels, looked up by drawable name.
     */
    public void setLoginButtonBg(String drawableName) {
        if (mContext != null) {
            setBackground(DrawableUtils.getDrawable(mContext, drawableName));
        }
    }

    /**
     * Affects only the left label; the bind text keeps its typeface.
     */
    public void setLoginButtonTextTypeface(Typeface typeface) {
        if (mTvTextLeft != null) {
            mTvTextLeft.setTypeface(typeface);
        }
    }

    public void setLoginIcon(String drawableName) {
        if ((mImageView != null) && (mContext != null)) {
            mImageView.setBackground(DrawableUtils.getDrawable(mContext, drawableName));
        }
    }

    public void setLoginText(String text) {
        if (mTvTextLeft != null) {
            mTvTextLeft.setText(text);
        }
    }

    public void setNaverClickListener(OnClickListener listener) {
        mTvTextBind.setOnClickListener(listener);
    }

    /**
     * The value is passed straight to setVisibility, so it should be a View constant such as
     * VISIBLE or GONE.
     */
    public void setSelectCurrentView(int value) {
        if (mSelectStateView != null) {
            mSelectStateView.setVisibility(value);
        }
    }

    public void setTwitterClickListener(OnClickListener listener) {
        mTvTextBind.setOnClickListener(listener);
    }

    public void setVKClickListener(OnClickListener listener) {
        mTvTextBind.setOnClickListener(listener);
    }
}
