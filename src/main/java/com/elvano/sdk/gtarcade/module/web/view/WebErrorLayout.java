/*
 * Builds a scrollable white error page with an error image, a headline, a reason message and one
 * refresh button, stacked vertically and centred horizontally. init sets the scaled width first,
 * because each create method that follows sizes its view from it as a fraction of 428.
 * setRefreshListener relies on the button that init creates. Since the constructor runs init, the
 * button exists by the time any caller can reach it.
 */
package com.elvano.sdk.gtarcade.module.web.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BtnLayout;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

public class WebErrorLayout extends ScrollView {

    private BtnLayout mBtnLayout;

    /**
     * Set to the layout width times 6/5. For example, 600 gives 720, so the image top margin
     * becomes 720 * 73 / 428 = 122px after truncation.
     */
    private int mLayoutWidth;

    public WebErrorLayout(Context context) {
        super(context);
        init(context);
    }

    private BtnLayout createBtnLayout(Context context) {
        BtnLayout btnLayout = new BtnLayout(context, mLayoutWidth * 38 / 428);

        // The button width comes from the screen width rather than mLayoutWidth: 70 percent, so a
        // 1080px screen gives 756px.
        int width = LayoutUtils.getScreenWidth(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width * 7 / 10,
                LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = mLayoutWidth * 40 / 428;
        layoutParams.bottomMargin = mLayoutWidth * 40 / 428;

        btnLayout.setLeftText(Tools.getString(context, "gta_refresh"));

        btnLayout.setLeftDrawable(DrawableUtils.newSelector(new RoundCorner(context, 0xFFFF7D12),
                new RoundCorner(context, 0xFFFF680F)));

        btnLayout.setVisible(true, false);
        btnLayout.setLayoutParams(layoutParams);
        return btnLayout;
    }

    private ImageView createErrorImage(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        imageView.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_web_error"));
        // The image is a third of the scaled width wide, and adjustViewBounds lets its height
        // follow the drawable's aspect ratio.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mLayoutWidth / 3,
                LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = mLayoutWidth * 73 / 428;
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    private TextView createReasonText(Context context) {
        CustomTextView reasonText = new CustomTextView(context);
        // The replace turns any literal backslash-n pairs in the string resource into real line
        // breaks.
        reasonText.setText(Tools.getString(context, "gta_web_error").replace("\\n", "\n"));
        reasonText.setTextColor(0xFF888888);
        reasonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 17 / 428);
        return reasonText;
    }

    private TextView createTipText(Context context) {
        CustomTextView tipText = new CustomTextView(context);
        tipText.setText(Tools.getString(context, "gta_sth_wrong"));
        tipText.setTextColor(0xFFFF6815);
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 26 / 428);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = mLayoutWidth * 38 / 428;
        tipText.setLayoutParams(layoutParams);
        return tipText;
    }

    public void init(Context context) {
        // This must run before the create calls below, since each of them reads mLayoutWidth.
        mLayoutWidth = LayoutUtils.getLayoutWidth(context) * 6 / 5;
        ImageView errorImage = createErrorImage(context);
        TextView tipText = createTipText(context);
        TextView reasonText = createReasonText(context);
        mBtnLayout = createBtnLayout(context);
        LinearLayout layout = new LinearLayout(context);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        layout.addView(errorImage);
        layout.addView(tipText);
        layout.addView(reasonText);
        layout.addView(mBtnLayout);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        // ScrollView accepts one child, so the whole column is added as that child.
        addView(layout, layoutParams);

        setBackgroundColor(0xFFFFFFFF);
    }

    public void setRefreshListener(View.OnClickListener listener) {
        // mBtnLayout is assigned in init during construction, so it is non-null here.
        mBtnLayout.setLeftButtonListener(listener);
    }
}
