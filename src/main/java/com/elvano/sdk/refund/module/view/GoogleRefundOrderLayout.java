/*
 * Builds the Google refund-order screen as a RelativeLayout. A TitleLayout is pinned to the top, a
 * customer-service bar to the bottom, and a GoogleOrderCenterLayout fills the space between them.
 * The title shows the refund dialog title, with the refund total from RefundOrderData on a second
 * line. isForceShow decides whether the title offers a close button. The host attaches the bar's
 * click handler through setBottomOnClickListener and can change the list hint through
 * setContentTextView.
 */
package com.elvano.sdk.refund.module.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.refund.base.RefundOrderData;
import com.elvano.sdk.refund.base.RefundOrderDetailsInfo;
import com.elvano.sdk.refund.callback.ItemCallback;
import com.elvano.sdk.refund.common.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.refund.common.util.LayoutUtils;
import com.elvano.sdk.refund.common.util.Tools;
import com.elvano.sdk.refund.common.view.CustomTextView;
import com.elvano.sdk.refund.common.view.TitleLayout;

import java.util.List;

/**
 * @Description 谷歌退款订单主ui
 */

public class GoogleRefundOrderLayout extends RelativeLayout {
    /**
     * Id given to the title so the list's BELOW rule can find it; changing only one side would
     * drop the list to the top.
     */
    private static final int TITLE_VIEW_ID = 1;
    private TextView mBottomTextView;
    public GoogleOrderCenterLayout mCenterLayout;
    private boolean isForceShow;
    private RefundOrderData mRefundOrderData;

    public GoogleRefundOrderLayout(Context context,
                                   List<RefundOrderDetailsInfo> mListInfo,
                                   boolean isForceShow,
                                   RefundOrderData orderData,
                                   ItemCallback mItemCallback) {
        super(context);
        this.isForceShow = isForceShow;
        this.mRefundOrderData = orderData;
        init(context,mListInfo,mItemCallback);
    }

    private TextView createBottomTextView(Context context) {
        CustomTextView textView = new CustomTextView(context);
        textView.setSingleLine(true);
        textView.setTextSize(12);
        textView.setText(Tools.getString(context, "contact_customer_service"));
        textView.setPadding(10, 0, 10, 0);
        textView.setGravity(Gravity.CENTER);

        // Tools.isGtaBobcat() picks the style: either white text on a state selector built from
        // RoundCorner drawables, or orange text on plain white.
        if (Tools.isGtaBobcat()) {
            textView.setTextColor(Color.WHITE);
            textView.setBackground(DrawableUtils.newSelector(
                    new RoundCorner(0xFFE55F30, 0),
                    new RoundCorner(0xFFFC7444, 0),
                    null,
                   new RoundCorner(0xFFFC7444, 0)));
        } else {
            textView.setTextColor(0xFFF9A11B);
            textView.setBackgroundColor(Color.WHITE);
        }
        return textView;
    }

    private void init(Context context,List<RefundOrderDetailsInfo> mListInfo,ItemCallback mItemCallback) {

        TitleLayout tl = new TitleLayout(context, mRefundOrderData);
        tl.setEnableBack(false);
        tl.setRefundOrder(true);
        setTitleStyle(context, tl);
        // When forced, the close button is disabled and the title is told the list is forced;
        // otherwise close is enabled.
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
        mCenterLayout = new GoogleOrderCenterLayout(context,mListInfo,mItemCallback);

        LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        final int margin50 = LayoutUtils.dpToPx(context, 50);
        // The 50dp bottom margin keeps the list clear of the 40dp bottom bar, leaving a 10dp gap.
        lp2.bottomMargin = margin50;
        lp2.addRule(RelativeLayout.BELOW, TITLE_VIEW_ID);

        mBottomTextView = createBottomTextView(context);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 40));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // Children are added title, bar, list; RelativeLayout draws them in that order, so the
        // list draws above the others wherever they overlap.
        addView(tl, lp1);
        addView(mBottomTextView, layoutParams);
        addView(mCenterLayout, lp2);

        int marginTop = LayoutUtils.dpToPx(context, 8);
        setPadding(0, marginTop, 0, 0);

        //背景色
        setBackgroundColor(0xFFF5F5F5);
    }

    /**
     * Builds a two-line, two-colour title: the title string in dark grey, then the refund total in
     * orange. A null RefundOrderData or a zero total shows "0"; other totals print as Java
     * doubles, so 12.5 shows "12.5" and 10 shows "10.0". With a title "Refund" (6 chars) and 12.5,
     * the text "Refund\n12.5" gets spans 0–6 and 7–11, leaving the newline at index 6 uncoloured.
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
    /**
     * Forwards the hint text to the list layout, skipping it if that layout is missing.
     */
    public void setContentTextView(String text){
        if(mCenterLayout != null){
            mCenterLayout.setContentTextView(text);
        }
    }
}
