/*
 * Builds one login-provider button as a RelativeLayout holding an icon, a label and a hidden
 * selection overlay. The constructor picks a centered icon-and-label group when
 * Tools.isShowVKLogin is true, and otherwise a left-anchored icon with the label after it, styled
 * by the recommend flag. Both paths assign mContext first and then call the create helpers, which
 * size their views through mContext rather than their context argument. Public setters change the
 * background, icon, text, typeface and overlay visibility after construction.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;

public class LoginButtonCommon extends RelativeLayout {

    /**
     * Assigned at the start of init and initCenter; createImageView, createTextView and
     * createSelectView all convert dp through it, so it must be set before they run.
     */
    private Context mContext;

    /**
     * mImageView 按钮图标
     */
    private ImageView mImageView;
    
    /**
     * Given to the icon so that the label's END_OF rule places the text right after it.
     */
    private int mImageViewId = 0x01;

    /**
     * mSelectStateView 显示选中状态的view
     */
    private ImageView mSelectStateView;
    /**
     * mTvText 显示图标后面的文字
     */
    private CustomTextView mTvText;

    /**
     * 显示VK登录时图标和文字居中排列，否则按 recommend 使用推荐或普通样式
     * 
     * @param context
     * @param recommend 是否使用推荐位置的样式
     */
    public LoginButtonCommon(Context context, boolean recommend) {
        super(context);
        // On this path the recommend argument plays no part.
        if (Tools.isShowVKLogin(context)) {
            initCenter(context);
        } else {
            init(context, recommend);
        }
    }

    @SuppressLint("ResourceType")
    private ImageView createImageView(Context context, boolean recommend, boolean centerVk) {

        ImageView mIconView = new ImageView(context);

        RelativeLayout.LayoutParams mIconViewParams;
        // Recommend icons are 25 dp square with a left margin read from the recommend integer
        // resource. The other two cases are 35 dp, and only the plain one gets a left margin, from
        // btn_login_margin_left. Resource values are treated as dp counts.
        if (recommend) {
            mIconViewParams = new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(mContext, 25),
                    LayoutUtils.dpToPx(mContext, 25));

            int value_margin_left_recommend = Tools.getInteger(mContext,
                    "btn_login_margin_left_google_recommend", "integer");
            mIconViewParams.leftMargin = LayoutUtils.dpToPx(mContext, value_margin_left_recommend);
        } else if (centerVk) {
            mIconViewParams = new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(mContext, 35),
                    LayoutUtils.dpToPx(mContext, 35));
        } else {
            mIconViewParams = new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(mContext, 35),
                    LayoutUtils.dpToPx(mContext, 35));
            int value_margin_left = Tools.getInteger(mContext, "btn_login_margin_left", "integer");
            mIconViewParams.leftMargin = LayoutUtils.dpToPx(mContext, value_margin_left);
        }

        mIconView.setId(mImageViewId);
        // Vertical centering takes effect when the icon sits directly in this RelativeLayout; in
        // initCenter it goes into a LinearLayout, which does not apply RelativeLayout rules.
        mIconViewParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        mIconView.setLayoutParams(mIconViewParams);
        return mIconView;
    }

    /***
     * 创建一个view，用于显示用户选中的状态
     * 
     * @param context
     * @return
     */
    private ImageView createSelectView(Context context) {
        ImageView mIconView = new ImageView(context);

        // Fixed 237 by 56 dp with no position rule, so it sits at the top-left of the button; it
        // starts GONE and is shown through setSelectCurrentView.
        RelativeLayout.LayoutParams mIconViewParams = new LayoutParams(
                LayoutUtils.dpToPx(mContext, 237), LayoutUtils.dpToPx(mContext, 56));
        mIconView.setBackground(DrawableUtils.getDrawable(mContext, "yz_ic_login_btn_select"));
        mIconView.setLayoutParams(mIconViewParams);
        mIconView.setVisibility(View.GONE);
        return mIconView;
    }

    private CustomTextView createTextView(Context context, boolean recommend) {
        CustomTextView tvText = new CustomTextView(context);
        RelativeLayout.LayoutParams tvTextParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 设定文字位于图标 mImageViewId 之后
        tvTextParams.addRule(END_OF, mImageViewId);
        tvTextParams.addRule(CENTER_VERTICAL, TRUE);
        // Recommend labels are dark with an 11 dp gap after the icon; all others are white with a
        // 6 dp gap.
        if (recommend) {
            tvText.setTextColor(0xFF333333);
            tvTextParams.leftMargin = LayoutUtils.dpToPx(mContext, 11);
        } else {
            tvText.setTextColor(0xFFFFFFFF);
            tvTextParams.leftMargin = LayoutUtils.dpToPx(mContext, 6);
        }
        // Converts 15 sp to pixels and back to a dp count, and setTextSize then reads that number
        // as sp.
        float textSize = LayoutUtils.pxToDp(context, LayoutUtils.spToPx(context, 15));
        tvText.setTextSize(textSize);
        tvText.setLayoutParams(tvTextParams);
        return tvText;
    }

    /**
     * 初始化布局
     */
    private void init(Context context, boolean recommend) {

        // Assigned before anything else because the create helpers below read mContext.
        mContext = context;

        // 设定背景
        if (recommend == true) {
            // 上部分icon，放在推荐位置 背景颜色
            setBackground(DrawableUtils.getDrawable(mContext, "yz_ic_login_btn_bg_recommend"));
        } else {
            // 正常背景色
            setBackground(DrawableUtils.getDrawable(mContext, "yz_ic_login_btn_bg"));
        }

        mTvText = createTextView(mContext, recommend);
        mImageView = createImageView(mContext, recommend, false);
        mSelectStateView = createSelectView(mContext);
        // Add order sets drawing order, so the overlay, added last, draws over the icon and label
        // when it is visible.
        addView(mImageView);
        addView(mTvText);
        addView(mSelectStateView);
        // 设定宽高

        int value_width = Tools.getInteger(mContext, "btn_login_width", "integer");
        int value_height = Tools.getInteger(mContext, "btn_login_height", "integer");

        LayoutParams vLayoutParams = new LayoutParams(LayoutUtils.dpToPx(mContext, value_width),
                LayoutUtils.dpToPx(mContext, value_height));
        setLayoutParams(vLayoutParams);
    }

    /**
     * 初始化布局: 图标和文字居中
     */
    private void initCenter(Context context) {

        mContext = context;

        // 设定背景
        setBackgroundColor(Color.parseColor("#19FFFFFF"));

        mTvText = createTextView(mContext, false);
        mImageView = createImageView(mContext, false, true);
        
        // A wrap-content LinearLayout centered in the parent keeps icon and label centered
        // together as one group, whatever the label length.
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.setGravity(Gravity.CENTER);
        
        LayoutParams contentParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentLayout.setLayoutParams(contentParams);
        
        contentLayout.addView(mImageView);
        contentLayout.addView(mTvText);
        addView(contentLayout);
        
        // Created after the group and added last so it draws on top.
        mSelectStateView = createSelectView(mContext);
        
        addView(mSelectStateView);
        // 设定宽高

        int value_width = Tools.getInteger(mContext, "btn_login_width", "integer");
        int value_height = Tools.getInteger(mContext, "btn_login_height", "integer");

        LayoutParams vLayoutParams = new LayoutParams(LayoutUtils.dpToPx(mContext, value_width),
                LayoutUtils.dpToPx(mContext, value_height));
        setLayoutParams(vLayoutParams);
    }
    /***
     * 设置登陆的背景
     * 
     * @param name
     *            背景资源名称
     */
    public void setLoginButtonBg(String name) {
        if (mContext != null) {
            // Both init paths set mContext, so once construction has finished this check passes
            // and the named drawable is looked up.
            setBackground(DrawableUtils.getDrawable(mContext, name));
        }
    }

    /***
     * 设置登陆的icon
     * 
     * @param name 图标资源名称
     */
    public void setLoginButtonIcon(String name) {
        if (mImageView != null && mContext != null) {
            // The drawable is set as the ImageView's background, so it is stretched to the 25 or
            // 35 dp square.
            mImageView.setBackground(DrawableUtils.getDrawable(mContext, name));
        }
    }

    /***
     * 设置登陆的文字
     * 
     * @param name 显示的文字
     */
    public void setLoginButtonText(String name) {
        if (mTvText != null) {
            mTvText.setText(name);
        }
    }

    
    /***
     * 设置登陆按钮的字体
     * @param typeface
     */
    public void setLoginButtonTextTypeface(Typeface typeface){
        if (mTvText != null) {
            mTvText.setTypeface(typeface);
        }
    }

    /***
     * 设置选中状态view的可见性
     * 
     * @param visiable
     */
    public void setSelectCurrentView(int visiable) {

        if (mSelectStateView != null) {
            // Expects View.VISIBLE, View.INVISIBLE or View.GONE.
            mSelectStateView.setVisibility(visiable);
        }
    }

}
