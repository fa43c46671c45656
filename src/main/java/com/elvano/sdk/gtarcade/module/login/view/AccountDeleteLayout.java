/*
 * Builds the screen shown for an account that is waiting to be deleted. It stacks a logo, a bold
 * title with a question icon, three white text lines, a login button and an underlined
 * cancel-login link, all centered in one vertical container. The first text line gives the
 * remaining days taken from mEndTime, which the two-argument constructor stores before it runs
 * init, because init builds that line straight away. The class has no logic for the actions: the
 * caller attaches click listeners to the question icon, the login button and the cancel link
 * through the three setters after construction.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BaseLayout;
import com.elvano.sdk.gtarcade.common.view.ButtonLayoutCommon;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

public class AccountDeleteLayout extends BaseLayout {

    /**
     * Kept as fields because the public setters attach listeners to these views after init has
     * built them.
     */
    private TextView mCancelTextView;
    /**
     * A day count held as a string. It is parsed with Integer.parseInt while init runs, so by then
     * it has to hold an integer such as "7"; it is also searched for word for word in the final
     * sentence.
     */
    private String mEndTime;
    private ImageView mQuestionImageView;
    private ButtonLayoutCommon mBtnLayout;

    public AccountDeleteLayout(Context context) {
        super(context);
        init(context);
    }


    private TextView createCancelTextView(Context context) {
        TextView textView = new TextView(context);
        // Underlines the label text so it is drawn as a link.
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textView.setText(Tools.getString(context, "account_cancel_login"));
        textView.setTextSize(LayoutUtils.pxToDp(context,LayoutUtils.spToPx(context,14)));
        textView.setTextColor(Tools.getColor(context, "ACCOUNT_DELETE_CANCEL_LOGIN_TEXT", "color"));
        return textView;
    }

    private LinearLayout createContentLayout(Context context) {
        // The lines are added in a fixed order: remaining days, then the cannot-be-recovered
        // notice, then the revoke notice.
        TextView tvOne = createDayTextLinerView(context);
        TextView tvTwo = createTextLinerView(context, Tools.getString(context, "account_delete_cannot_recovered"));
        TextView tvThree = createTextLinerView(context, Tools.getString(context, "account_delete_revoke"));
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(tvOne);
        linearLayout.addView(tvTwo);
        linearLayout.addView(tvThree);
        return linearLayout;
    }

    private TextView createDayTextLinerView(Context context) {
        TextView tv = new TextView(context);
        tv.setTextSize(LayoutUtils.pxToDp(context, LayoutUtils.spToPx(context, 14)));
        tv.setTextColor(Color.WHITE);
        // "0" or a negative value such as "-2" gives day below 1 and picks the less-than-a-day
        // message. "7" formats the account_delete_day pattern with the string "7" rather than the
        // parsed int, so the pattern's placeholder has to accept a String argument.
        int day = Integer.parseInt(mEndTime);
        String dayTime;
        if (day < 1) {
            dayTime = Tools.getString(context, "account_delete_less_day");
        } else {
            dayTime = String.format(Tools.getString(context, "account_delete_day"), mEndTime);
        }
        // The highlight starts at the first occurrence of mEndTime, which can also match inside
        // the less-than-a-day text. The colored width equals the length of mEndTime, so "7" colors
        // one character and "120" colors three.
        if (dayTime.contains(mEndTime)) {
            int index = dayTime.indexOf(mEndTime);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Tools.getColor(context, "ACCOUNT_DELETE_DAY_COLOR", "color"));
            SpannableStringBuilder ssb = new SpannableStringBuilder(dayTime);
            ssb.setSpan(colorSpan, index, index + mEndTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(ssb);
        } else {
            tv.setText(dayTime);
        }
        tv.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return tv;
    }

    private ImageView createImageLogo(Context context) {
        ImageView logoView = new ImageView(context);
        // Uses the sawa-branded logo drawable when Tools reports that login model, and the default
        // logo otherwise.
        if (Tools.isSawaLoginModel()) {
            logoView.setBackground(DrawableUtils.getDrawable(context, "yz_ic_gta_logo_sawa"));
        } else {
            logoView.setBackground(DrawableUtils.getDrawable(context, "yz_ic_gta_logo"));
        }
        // Width and height are read from integer resources and treated as dp, then converted to
        // pixels for the layout params.
        int logoWidth = Tools.getInteger(context, "logo_gta_width", "integer");
        int logoHeight = Tools.getInteger(context, "logo_gta_height", "integer");
        logoView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(context, logoWidth), LayoutUtils.dpToPx(context, logoHeight)));
        return logoView;
    }

    private Button createLoginButton(Context context) {
        Button loginButton = new Button(context);
        loginButton.setText(Tools.getString(context, "gta_login"));
        loginButton.setTextColor(Color.WHITE);
        loginButton.setTextSize(LayoutUtils.pxToDp(context, LayoutUtils.spToPx(context, 16)));
        loginButton.setBackgroundDrawable(DrawableUtils.newSelector(
                new RoundCorner(context, 0xFFFF9C19), new RoundCorner(context, 0xFFFCAF12)));
        return loginButton;
    }

    private LinearLayout createParentLayout(Context context) {
        LinearLayout rl = new LinearLayout(context);
        rl.setBackground(new RoundCorner(context, Color.TRANSPARENT));
        rl.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rlParams.leftMargin = 20;
        rlParams.rightMargin = 20;
        rl.setLayoutParams(rlParams);
        return rl;
    }



    private TextView createTextLinerView(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(LayoutUtils.pxToDp(context, LayoutUtils.spToPx(context, 14)));
        tv.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = LayoutUtils.dpToPx(context, 5);
        tv.setLayoutParams(layoutParams);
        return tv;
    }


    private CustomTextView createTextView(Context context) {
        CustomTextView tv = new CustomTextView(context);
        tv.setText(Tools.getString(context, "account_delete_ing"));
        tv.setTextSize(LayoutUtils.pxToDp(context, LayoutUtils.spToPx(context, 20)));
        tv.setTextColor(Tools.getColor(context, "ACCOUNT_DELETE_TITLE_TEXT", "color"));
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Centers the title text horizontally inside the bounds of the text view itself.
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        return tv;
    }

    public void init(Context context) {
        // Back navigation is turned off and a close message is passed to BaseLayout before any
        // child view is built.
        setCloseLoginMsg("账号删除页面");
        setEnableBack(false);

        LinearLayout linearLayout = createParentLayout(context);
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ImageView logoView = createImageLogo(context);
        CustomTextView tv = createTextView(context);
        RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Leaves 15 dp between the logo and the title row.
        tvParams.topMargin = LayoutUtils.dpToPx(context, 15);
        // The question icon is 25 by 25 dp and scaled to fit with its aspect ratio kept. It sits
        // to the right of the title in a horizontal row whose contents are centered.
        mQuestionImageView = new ImageView(context);
        mQuestionImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mQuestionImageView.setAdjustViewBounds(true);
        mQuestionImageView.setImageDrawable(DrawableUtils.getDrawable(context, "yz_account_delete_question"));
        RelativeLayout.LayoutParams questionParams = new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(context, 25), LayoutUtils.dpToPx(context, 25));
        LinearLayout ll = new LinearLayout(context);
        ll.setGravity(Gravity.CENTER);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.addView(tv);
        ll.addView(mQuestionImageView, questionParams);


        LinearLayout contentLayout = createContentLayout(context);
        // Centers the three text lines inside a full-width block that has 8 dp side margins and 10
        // dp of space above it.
        contentLayout.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams lpContent = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lpContent.topMargin = LayoutUtils.dpToPx(context, 10);
        lpContent.leftMargin = LayoutUtils.dpToPx(context, 8);
        lpContent.rightMargin = LayoutUtils.dpToPx(context, 8);

        // The login control is a ButtonLayoutCommon, 280 dp wide and labelled with the gta_login
        // string; its click listener is attached later through setLoginButtonClickListener.
        mBtnLayout = new ButtonLayoutCommon(context, 20);
        mBtnLayout.setBtnText(Tools.getString(context, "gta_login"));
        RelativeLayout.LayoutParams loginBtnParams = new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(context, 280), LayoutParams.WRAP_CONTENT);
        loginBtnParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        loginBtnParams.topMargin = LayoutUtils.dpToPx(context, 10);

        mCancelTextView = createCancelTextView(context);
        LinearLayout.LayoutParams cancelLpParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Puts the cancel link 8 dp below the button, centered horizontally.
        cancelLpParams.topMargin = LayoutUtils.dpToPx(context, 8);
        cancelLpParams.gravity = Gravity.CENTER;

        // The order of these calls sets the column's order: logo, title row, text lines, button,
        // cancel link. The CENTER gravity set just after centers each child narrower than the
        // column.
        linearLayout.addView(logoView);
        linearLayout.addView(ll, tvParams);
        linearLayout.addView(contentLayout, lpContent);
        linearLayout.addView(mBtnLayout, loginBtnParams);
        linearLayout.addView(mCancelTextView, cancelLpParams);
        linearLayout.setGravity(Gravity.CENTER);
        addView(linearLayout, rlParams);
    }

    /**
     * Despite the name, the listener goes on the question icon next to the title.
     */
    public void setAccountCloseClickListener(OnClickListener listener) {
        mQuestionImageView.setOnClickListener(listener);
    }

    /**
     * Each of these setters replaces any listener set earlier on its view. The views exist once
     * the constructor returns.
     */
    public void setCancelLoginButtonClickListener(OnClickListener listener) {
        mCancelTextView.setOnClickListener(listener);
    }

    public void setLoginButtonClickListener(OnClickListener listener) {
        mBtnLayout.setLoginButtonListener(listener);
    }

    /**
     * Sets mEndTime before calling init, because createDayTextLinerView parses it while init
     * builds the content.
     */
    public AccountDeleteLayout(Context context, String mEndTime) {
        super(context);
        this.mEndTime = mEndTime;
        init(context);
    }

}
