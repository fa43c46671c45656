/*
 * Builds the user-agreement screen on a RelativeLayout. A title bar is pinned to the top and an
 * agree/disagree pair to the bottom center. An EuUserAgreementCenterLayout built from the passed
 * agreement list sits between them. This class only forwards the center view's image and web view
 * getters, its image visibility setters and its tab listeners. It also forwards the button
 * listeners and clickability to mBtnLayout. Positions come from rules and margins, not from add
 * order.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.EuUserAgreementCenterLayout;
import com.elvano.sdk.gtarcade.common.view.SmallBtnLayout;
import com.elvano.sdk.gtarcade.common.view.TitleLayoutNew;
import com.elvano.sdk.gtarcade.module.base.AgreementInfo;

import java.util.List;

/**
 * @ClassName: EuUserAgreementLayout
 */
public class EuUserAgreementLayout extends RelativeLayout {

    /**
     * The agree/disagree pair, kept after init so the public setters can reach it.
     */
    private SmallBtnLayout mBtnLayout;
    /**
     * Public, so callers can reach the agreement content directly as well as through the
     * forwarding methods.
     */
    public EuUserAgreementCenterLayout mCenterLayout;

    public EuUserAgreementLayout(Context context, List<AgreementInfo> agreementInfoList) {
        super(context);
        // The list goes straight to EuUserAgreementCenterLayout; this class keeps no reference to
        // it.
        init(context, agreementInfoList);
    }

    private void init(Context context, List<AgreementInfo> agreementInfoList) {
        //标题
        TitleLayoutNew titleLayout = new TitleLayoutNew(context);
        // Close is shown without back, like the region screen.
        titleLayout.setEnableBack(false);
        titleLayout.setEnableClose(true);
        titleLayout.setColseLoginMsg("欧盟用户合规-用户协议页");
        LayoutParams layoutParams1 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                LayoutUtils.dpToPx(context, 32));
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        int margin = LayoutUtils.dpToPx(context, 8);
        layoutParams1.setMargins(margin, 0, margin, 0);

        // Gets no position rule, so it starts at the top-left. Its 32dp top margin equals the
        // title's 32dp height, which puts it just below the title. It has a fixed 211dp height
        // plus 50dp of bottom margin.
        mCenterLayout = new EuUserAgreementCenterLayout(context, agreementInfoList);
        LayoutParams layoutParams2 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                LayoutUtils.dpToPx(context, 211));
        layoutParams2.topMargin = LayoutUtils.dpToPx(context, 32);
        layoutParams2.bottomMargin = LayoutUtils.dpToPx(context, 50);

        mBtnLayout = new SmallBtnLayout(context);
        mBtnLayout.setVisible(true, true);
        mBtnLayout.setRightBackgroundDrawable(context,Color.rgb(155, 155, 155));
        mBtnLayout.setLeftText(Tools.getString(context, "agree"));// 同意
        mBtnLayout.setRightText(Tools.getString(context, "disagree"));// 不同意
        LayoutParams layoutParams3 = new LayoutParams(LayoutUtils.dpToPx(context, 270),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Anchored to the bottom and centered horizontally, so the button row stays at the bottom
        // whatever height the center content takes.
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams3.topMargin = LayoutUtils.dpToPx(context, 12);
        layoutParams3.bottomMargin = LayoutUtils.dpToPx(context, 16);

        // Added as title, buttons, then center. RelativeLayout draws later children on top, so the
        // center view draws over the buttons wherever they meet.
        addView(titleLayout, layoutParams1);
        addView(mBtnLayout, layoutParams3);
        addView(mCenterLayout, layoutParams2);

        setPadding(0, margin, 0, 0);
        setBackgroundColor(Color.rgb(245, 245, 245));
    }

    public ImageView getLeftImageView() {
        // Returns the center view's object itself, so changes made through it act on what is
        // shown.
        return mCenterLayout.getLeftImageView();
    }

    public ImageView getRightImageView() {
        return mCenterLayout.getRightImageView();
    }

    public WebView getWebView() {
        // Returns the center view's WebView, the same instance that is displayed.
        return mCenterLayout.getWebView();
    }

    /**
     * 左侧图片是否显示
     */
    public void setLeftImageVisible(boolean isShow) {
        // Forwards the visibility flag to the center view's left image.
        mCenterLayout.setLeftImageVisible(isShow);
    }

    /**
     * 设置左右按钮是否可点击
     */
    public void setOnClickable(boolean leftclickable, boolean rightclickable) {
        // Left is agree and right is disagree, as labelled in init.
        mBtnLayout.setClickable(leftclickable, rightclickable);
    }

    public void setOnLeftButtonListener(OnClickListener listener) {
        mBtnLayout.setLeftButtonListener(listener);
    }

    /**
     * 左页签内容监听器
     */
    public void setOnLeftListener(OnClickListener listener) {
        // Forwarded to the center view's left tab; separate from the agree button listener.
        mCenterLayout.setOnLeftListener(listener);
    }

    public void setOnRightButtonListener(OnClickListener listener) {
        mBtnLayout.setRightButtonListener(listener);
    }

    /**
     * 右页签内容监听器
     */
    public void setOnRightListener(OnClickListener listener) {
        // Forwarded to the center view's right tab; separate from the disagree button listener.
        mCenterLayout.setOnRightListener(listener);
    }

    /**
     * 右侧图片是否显示
     */
    public void setRightImageVisible(boolean isShow) {
        // Forwards the visibility flag to the center view's right image.
        mCenterLayout.setRightImageVisible(isShow);
    }

}
