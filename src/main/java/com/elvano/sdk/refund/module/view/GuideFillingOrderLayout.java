/*
 * Builds a refund guide screen as a RelativeLayout. A TitleLayout sits at the top, a fixed
 * 310dp-wide hint card below it, and a 310×48dp customer-service button at the bottom. The card's
 * text comes from SdkConfig and is chosen by mType. isForceShow turns off the close button and
 * marks the title as forced. The host wires the button through setBottomOnClickListener.
 */
package com.elvano.sdk.refund.module.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.refund.base.RefundOrderData;
import com.elvano.sdk.refund.common.RoundCorner;
import com.elvano.sdk.refund.common.util.LayoutUtils;
import com.elvano.sdk.refund.common.util.Tools;
import com.elvano.sdk.refund.common.view.CustomTextView;
import com.elvano.sdk.refund.common.view.TitleLayout;
import com.elvano.sdk.refund.config.SdkConfig;

public class GuideFillingOrderLayout extends RelativeLayout {
    private static final int TITLE_VIEW_ID = 1;
    private TextView mBottomTextView;
    public LinearLayout mCenterLayout;
    private boolean isForceShow;
    private RefundOrderData mRefundOrderData;
    /**
     * Only "3" selects the guide hint; any other value selects the other-channel hint, including
     * null, since "3".equals(null) is false.
     */
    private String mType;

    public GuideFillingOrderLayout(Context context,
                                   boolean isForceShow,
                                   RefundOrderData orderData,
                                   String mType) {
        super(context);
        this.isForceShow = isForceShow;
        this.mRefundOrderData = orderData;
        this.mType = mType;
        init(context);
    }

    private TextView createBottomTextView(Context context) {
        CustomTextView textView = new CustomTextView(context);
        textView.setSingleLine(true);
        textView.setTextSize(16);
        textView.setTextColor(0xFFF9A11B);
        textView.setText(Tools.getString(context, "contact_customer_service"));
        textView.setPadding(10, 0, 10, 0);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(0xFFF5F5F5);
        return textView;
    }

    /**
     * Vertical white rounded card holding a 310×186dp text box above a 4dp orange strip. These
     * heights add up to the 190dp that init gives the card, so changing one means changing the
     * other.
     */
    private LinearLayout createCenterLayout(Context context) {
        LinearLayout mlayout = new LinearLayout(context);
        mlayout.setBackground(new RoundCorner(0xFFFFFFFF, LayoutUtils.dpToPx(context, 4)));
        mlayout.setOrientation(LinearLayout.VERTICAL);
        mlayout.setGravity(Gravity.CENTER_HORIZONTAL);
        CustomTextView textView = new CustomTextView(context);
        textView.setTextSize(12);
        textView.setTextColor(Color.BLACK);
        String otherChannelHint = SdkConfig.getInstance().getOtherChannelHint();
        textView.setText(("3".equals(mType))?SdkConfig.getInstance().getGuideHint():otherChannelHint);
        // Lets text longer than the fixed 186dp box scroll inside it.
        textView.setMovementMethod(new ScrollingMovementMethod());
        int dp16 = LayoutUtils.dpToPx(context, 16);
        int dp20 = LayoutUtils.dpToPx(context, 20);
        textView.setPadding(dp16, dp20, dp16, dp20);
        textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        textView.setBackground(new RoundCorner(context, 0xFFFFFFFF,8, 0));
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, 310), LayoutUtils.dpToPx(context, 186));
        View view = new View(context);
        view.setBackgroundColor(0xFFF9A11B);
        view.setBackground(new RoundCorner(context, 0xFFF9A11B,0,4));
        // MATCH_PARENT makes the strip as wide as the card, 310dp.
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 4));
        mlayout.addView(textView,lp1);
        mlayout.addView(view,lp2);
        return mlayout;
    }

    private void init(Context context) {

        TitleLayout tl = new TitleLayout(context,mRefundOrderData);
        tl.setEnableBack(false);
        setTitleStyle(context, tl);
        // When forced, the close button is disabled and the title is told so; otherwise close is
        // enabled.
        if(isForceShow) {
            tl.setEnableClose(false);
            tl.setIsForceShowRefundOrder(true);
        } else {
            tl.setIsForceShowRefundOrder(false);
            tl.setEnableClose(true);
        }
        tl.setId(TITLE_VIEW_ID);

        LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        final int margin8 = LayoutUtils.dpToPx(context, 8);
        lp1.setMargins(margin8, 0, margin8, 0);

        //中间查询的内容
        mCenterLayout = createCenterLayout(context);

        // 190dp tall to hold the 186dp text box plus the 4dp strip; the 48dp bottom margin equals
        // the button height.
        LayoutParams lp2 = new LayoutParams(LayoutUtils.dpToPx(context, 310), LayoutUtils.dpToPx(context, 190));
        lp2.topMargin = LayoutUtils.dpToPx(context, 5);
        lp2.bottomMargin = LayoutUtils.dpToPx(context, 48);
        lp2.leftMargin = LayoutUtils.dpToPx(context, 12);
        lp2.rightMargin = LayoutUtils.dpToPx(context, 12);
        lp2.addRule(RelativeLayout.BELOW, TITLE_VIEW_ID);

        mBottomTextView = createBottomTextView(context);

        // Same 310dp width as the card, centred horizontally and pinned to the bottom edge.
        LayoutParams layoutParams = new LayoutParams(LayoutUtils.dpToPx(context, 310),LayoutUtils.dpToPx(context, 48));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        addView(tl, lp1);
        addView(mCenterLayout, lp2);
        addView(mBottomTextView, layoutParams);

        int marginTop = LayoutUtils.dpToPx(context, 8);
        setPadding(0, marginTop, 0, 0);

        //背景色
        setBackground(new RoundCorner(0xFFF5F5F5,LayoutUtils.dpToPx(context,6)));
    }

    /**
     * Dark grey title string, then the refund total on a second line in orange. Null data or a
     * zero total shows "0"; any other total shows the double's text, e.g. 5 shows "5.0". The
     * orange span starts at title.length() + 1, just past the newline.
     */
    private void setTitleStyle(Context context, TitleLayout tl) {
        tl.setTitleTextVisibility(true);
        String title = Tools.getString(context, "refund_dialog_title");
        double refund_amount_count = mRefundOrderData!=null?mRefundOrderData.getRefund_amount_count():0.0;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String refundAmount = refund_amount_count == 0?"0": ""+ refund_amount_count;
        builder.append(title).append("\n").append(refundAmount);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFF222222);
        builder.setSpan(colorSpan, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(0xFFFF9502);
        builder.setSpan(colorSpan2, title.length() + 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tl.setTitleText(builder);
    }

    /**
     * Usable only after construction, since init creates mBottomTextView.
     */
    public void setBottomOnClickListener(OnClickListener listener) {
        mBottomTextView.setOnClickListener(listener);
    }
}
