/*
 * Builds a centered, rounded confirmation panel. A description text sits above a tappable
 * agreement row, and a bar below them holds cancel (left) and ok (right) buttons. The constructor
 * runs initSize first, which sets the widths, margins and titleMaxLines, then init and
 * createLinearLayout assemble the views from those values. After construction, callers attach
 * actions with setOnCancelButtonListener, setOnConfirmButtonListener and
 * setOnUserAgreementListener, which target the left button, the right button and the agreement
 * row.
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

public class GuestBindConfirmAgainLayout extends BaseLayout {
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
    private int titleMaxLines;

    /**
     * initSize must come first: createLinearLayout reads widthLayout, heigthLayout and the
     * margins, and createTextView reads titleMaxLines. If they were still 0, the panel would have
     * no size and the text views would allow 0 lines.
     */
    public GuestBindConfirmAgainLayout(Context context) {
        super(context);
        initSize(context);
        init(context);
    }

    /**
     * Builds a single-text row colored with the COLOR_FAD153 color resource and indented 8dp. The
     * whole row, not just the text, later receives the click listener.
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
        // The bar is built at widthLayout so it spans the full panel width.
        mBottom = new UserAgreementBottomBotton(context, widthLayout);
        mBottom.setId(ID_BOTTOM_BUTTON);
        mBottom.setLeftText(Tools.getString(context, "gta_cancel"));
        mBottom.setRightText(Tools.getString(context, "gta_ok"));
        RelativeLayout.LayoutParams bottomParams =
                new RelativeLayout.LayoutParams(
                        widthLayout, LayoutUtils.dpToPx(context, 50));
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        RelativeLayout lay = new RelativeLayout(context);
        // The content area is the panel height minus the 50dp bar (180 - 50 = 130dp) and sits
        // directly above the bar.
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, heigthLayout - LayoutUtils.dpToPx(context, 50));
        layoutParams.addRule(RelativeLayout.ABOVE, ID_BOTTOM_BUTTON);
        RelativeLayout relativeThird = new RelativeLayout(context);
        // relativeThird uses params built by AdLogger.createRuleParams with CENTER_IN_PARENT, so
        // the description and agreement block is centered within the 130dp area.
        RelativeLayout.LayoutParams layParams =
                AdLogger.createRuleParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.CENTER_IN_PARENT);
        TextView desc = createTextView(context, Tools.getString(context, "guest_bind_confirm_again_desc"));
        // The id lets the agreement row be placed BELOW the description. Both are children of
        // relativeThird, which the rule needs.
        desc.setId(ID_DESC);
        RelativeLayout.LayoutParams descParams =
                new RelativeLayout.LayoutParams(
                        widthLayout,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        // The description gets 30dp of margin on each side.
        descParams.rightMargin = leftRightMargin;
        descParams.leftMargin = leftRightMargin;
        userAgreement = createAgreementLayout(context,
                Tools.getString(context, "guest_bind_agreement"));
        RelativeLayout.LayoutParams agreementBtnParams =
                new RelativeLayout.LayoutParams(
                        widthLayout,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        agreementBtnParams.rightMargin = leftRightMargin;
        agreementBtnParams.leftMargin = leftRightMargin;
        agreementBtnParams.topMargin = agreementTopMargin;
        // The row sits agreementTopMargin below the description: 10dp when
        // Tools.screenOrientation() is true and 20dp otherwise.
        agreementBtnParams.addRule(RelativeLayout.BELOW, ID_DESC);
        relativeThird.addView(desc, descParams);
        relativeThird.addView(userAgreement, agreementBtnParams);
        lay.addView(relativeThird, layParams);
        relativeLayout.addView(mBottom, bottomParams);
        relativeLayout.addView(lay, layoutParams);
        return relativeLayout;
    }

    /**
     * Shared text style for the description and the agreement row. maxLines is 4 or 6 depending on
     * the orientation branch in initSize.
     */
    private TextView createTextView(Context context, String text) {
        TextView textView = new CustomTextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        textView.setTextColor(0xFFA39DBA);
        textView.setBackgroundColor(Color.TRANSPARENT);
        textView.setMaxLines(titleMaxLines);
        textView.setTextSize(14);
        textView.setFocusable(false);
        return textView;
    }

    /**
     * Back and close are both enabled. The panel is fixed at widthLayout by heigthLayout and
     * centered.
     */
    private void init(Context context) {
        setEnableBack(true);
        setEnableClose(true);
        setCloseLoginMsg("GuestBindConfirmAgainLayout");
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(
                        widthLayout,
                        heigthLayout);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(createLinearLayout(context), layoutParams);
    }

    /**
     * Every branch sets heigthLayout to 180dp. Only the width (482dp when the flag is true, 345dp
     * otherwise), titleMaxLines, titleTopMargin and agreementTopMargin vary. For example, the flag
     * true with "zh" gives 482x180dp, 4 lines and a 10dp agreement gap.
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
     * userAgreement is created during construction, so the listener lands on the whole agreement
     * row.
     */
    public void setOnUserAgreementListener(View.OnClickListener listener) {
        userAgreement.setOnClickListener(listener);
    }
}
