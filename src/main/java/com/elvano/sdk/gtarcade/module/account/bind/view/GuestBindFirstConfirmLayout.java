/*
 * Builds a centered, rounded confirmation panel with one description text above a bar holding
 * cancel (left) and next (right) buttons. The constructor runs initSize for the sizes and
 * titleMaxLines, then init places the panel built by createLinearLayout. Callers wire the bar
 * through setOnCancelButtonListener and setOnConfirmButtonListener after construction, and fromSdk
 * decides whether back navigation is enabled.
 */
package com.elvano.sdk.gtarcade.module.account.bind.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ads.webview.AdLogger;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LanguageReader;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BaseLayout;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.UserAgreementBottomBotton;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

public class GuestBindFirstConfirmLayout extends BaseLayout {
    private UserAgreementBottomBotton mBottom;
    private LinearLayout userAgreement;
    private LinearLayout privacyPolicy;
    private int widthLayout;
    private int heigthLayout;
    private int leftRightMargin;
    private int agreementTopMargin;
    private int titleTopMargin;
    private final int ID_BOTTOM_BUTTON = 1;
    private final int ID_TITLE = 2;
    private final int ID_DESC = 3;
    private final int ID_PRIVACY_POLICY = 4;
    private int titleMaxLines;

    /**
     * Runs initSize before init so that the panel size and titleMaxLines are set before any view
     * is built.
     */
    public GuestBindFirstConfirmLayout(Context context, boolean fromSdk) {
        super(context);
        initSize(context);
        init(context, fromSdk);
    }

    /**
     * Builds a single-text row colored with COLOR_FAD153 and indented 8dp. The row itself is the
     * click target.
     */
    private LinearLayout createAgreementLayout(Context context, String text) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackgroundColor(Color.TRANSPARENT);
        TextView textView = createTextView(context, text);
        textView.setTextColor(Tools.getColor(context, "COLOR_FAD153", "color"));
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = LayoutUtils.dpToPx(context, 8);
        layout.addView(textView, layoutParams);
        return layout;
    }

    private View createLinearLayout(Context context) {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setBackground(new RoundCorner(0xCC030410, 32));
        mBottom = new UserAgreementBottomBotton(context, widthLayout);
        mBottom.setId(ID_BOTTOM_BUTTON);
        mBottom.setLeftText(Tools.getString(context, "gta_cancel"));
        // The right button reads gta_next instead of an ok label.
        mBottom.setRightText(Tools.getString(context, "gta_next"));
        RelativeLayout.LayoutParams bottomParams =
                new RelativeLayout.LayoutParams(
                        widthLayout, LayoutUtils.dpToPx(context, 50));
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        RelativeLayout lay = new RelativeLayout(context);
        // lay fills the panel above the bar. With a 180dp panel and a 50dp bar, that leaves 130dp.
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.addRule(RelativeLayout.ABOVE, ID_BOTTOM_BUTTON);
        RelativeLayout relativeThird = new RelativeLayout(context);
        // relativeThird uses params from AdLogger.createRuleParams with CENTER_IN_PARENT,
        // centering the description within lay.
        RelativeLayout.LayoutParams layParams =
                AdLogger.createRuleParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.CENTER_IN_PARENT);
        TextView desc = createTextView(context, Tools.getString(context, "gta_guest_bind_confirm_desc"));
        desc.setId(ID_DESC);
        RelativeLayout.LayoutParams descParams =
                new RelativeLayout.LayoutParams(
                        widthLayout,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        // The description is widthLayout wide with 30dp margins on each side.
        descParams.rightMargin = leftRightMargin;
        descParams.leftMargin = leftRightMargin;
        relativeThird.addView(desc, descParams);
        lay.addView(relativeThird, layParams);
        relativeLayout.addView(mBottom, bottomParams);
        relativeLayout.addView(lay, layoutParams);
        return relativeLayout;
    }

    /**
     * The 360x150dp params set here are replaced when the caller adds the view with its own
     * params, as createLinearLayout does with descParams.
     */
    private TextView createTextView(Context context, String text) {
        RelativeLayout.LayoutParams layMar =
                new RelativeLayout.LayoutParams(
                        LayoutUtils.dpToPx(context, 360),
                        LayoutUtils.dpToPx(context, 150));
        int padLeft = LayoutUtils.dpToPx(context, 16);
        TextView textView = new CustomTextView(context);
        textView.setText(text);

        textView.setLayoutParams(layMar);
        // 16dp of padding on all sides, with the text centered both ways inside the view.
        textView.setPadding(padLeft, padLeft, padLeft, padLeft);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xFFA39DBA);
        textView.setBackgroundColor(Color.TRANSPARENT);
        // Allows 4 or 6 lines depending on the orientation branch in initSize.
        textView.setMaxLines(titleMaxLines);
        textView.setTextSize(14);
        textView.setFocusable(false);
        return textView;
    }

    private void init(Context context, boolean fromSdk) {
        // Back follows fromSdk; close is always enabled.
        setEnableBack(fromSdk);
        setEnableClose(true);
        GtaLog.i("widthLayout=" + widthLayout + "heigthLayout=" + heigthLayout);
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(
                        widthLayout, heigthLayout);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(createLinearLayout(context), layoutParams);
    }

    /**
     * heigthLayout is 180dp in every branch. Width is 482dp when Tools.screenOrientation() is true
     * and 345dp otherwise. For example, the flag false with "de" gives 345x180dp and 6 lines.
     */
    private void initSize(Context context) {
        leftRightMargin = LayoutUtils.dpToPx(context, 30);
        String lang = LanguageReader.getInstance().getLanguage(context);
        GtaLog.d("Language = " + lang);
        if (Tools.screenOrientation()) {
            titleMaxLines = 4;
            widthLayout = LayoutUtils.dpToPx(context, 482);
            if (!TextUtils.isEmpty(lang) && lang.contains("zh")) {
                heigthLayout = LayoutUtils.dpToPx(context, 180);
                titleTopMargin = LayoutUtils.dpToPx(context, 30);
            } else {
                heigthLayout = LayoutUtils.dpToPx(context, 180);
                titleTopMargin = LayoutUtils.dpToPx(context, 20);
            }
            agreementTopMargin = LayoutUtils.dpToPx(context, 10);
        } else {
            titleMaxLines = 6;
            widthLayout = LayoutUtils.dpToPx(context, 345);
            if (!TextUtils.isEmpty(lang) && lang.contains("zh")) {
                heigthLayout = LayoutUtils.dpToPx(context, 180);
            } else if (!TextUtils.isEmpty(lang)
                    && (lang.contains("en")
                    || lang.contains("ar")
                    || lang.contains("ja")
                    || lang.contains("ko")
                    || lang.contains("tr")
                    || lang.contains("in")
                    || lang.contains("vi")
                    || lang.contains("pl")
                    || lang.contains("de")
                    || lang.contains("th"))) {
                heigthLayout = LayoutUtils.dpToPx(context, 180);
            } else {
                heigthLayout = LayoutUtils.dpToPx(context, 180);
            }
            titleTopMargin = LayoutUtils.dpToPx(context, 24);
            agreementTopMargin = LayoutUtils.dpToPx(context, 20);
        }
    }

    public void setOnCancelButtonListener(View.OnClickListener listener) {
        mBottom.setLeftButtonListener(listener);
    }

    public void setOnConfirmButtonListener(View.OnClickListener listener) {
        mBottom.setRightButtonListener(listener);
    }

    /**
     * The listener is attached only when userAgreement is non-null; with null, the call has no
     * effect.
     */
    public void setOnUserAgreementListener(View.OnClickListener listener) {
        if (userAgreement != null) {
            userAgreement.setOnClickListener(listener);
        }
    }
}
