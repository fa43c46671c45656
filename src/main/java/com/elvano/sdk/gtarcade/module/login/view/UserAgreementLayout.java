/*
 * Builds the user-agreement dialog: a rounded panel centered in the parent, holding a title, a tip
 * line, two tappable agreement rows, a consent checkbox and a two-button bar along the bottom.
 * initSize must run before init, because every size and margin the views use is read from fields
 * that initSize fills according to Tools.screenOrientation() and the current language. Ticking the
 * checkbox enables the right-hand button of the bottom bar and recolors its text; clearing it
 * disables the button again, so that button only works after consent. Callers attach click
 * handling through the four public setters once the constructor has built the views.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LanguageReader;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BaseLayout;
import com.elvano.sdk.gtarcade.common.view.CheckBoxLayoutNew;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.UserAgreementBottomBotton;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

public class UserAgreementLayout extends BaseLayout
{
    
    private UserAgreementBottomBotton mBottom;
    
    /**
     * These IDs exist only to anchor the RelativeLayout ABOVE and BELOW rules between siblings
     * inside the panel, so each must stay distinct within it.
     */
    private final int ID_BOTTOM_BUTTON = 1;
    
    private final int ID_TITLE = 2;
    
    private final int ID_AGREE_BOX = 3;
    
    private final int ID_PRIVACY_POLICY = 4;
    
    private LinearLayout privacyPolicy;
    
    private LinearLayout userAgreement;
    
    /**
     * Panel width in pixels; it is also passed to the bottom bar and used as the width of the
     * title, tip and checkbox views.
     */
    private int widthLayout;
    
    private int heigthLayout;
    
    private int leftRightMargin;
    
    private int sealBackgroundWidth;
    
    private int sealBackgroundHeigth;
    
    private int titleTopMargin;
    
    /**
     * Applied by createTextView to every text view it makes, not only the title: 2 when
     * Tools.screenOrientation() is true, otherwise 3.
     */
    private int titleMaxLines;
    
    private int agreeBoxBottomMargin;
    
    private int agreementBottomMargin;
    
    /**
     * Order matters: init reads the sizes that initSize computes, and with the order swapped the
     * views would be built with zero sizes.
     */
    public UserAgreementLayout(Context context){
        super(context);
        initSize(context);
        init(context);
    }
    
    /**
     * Static accessor used by the checkbox listener to reach the bottom bar of the enclosing
     * instance.
     */
    public static UserAgreementBottomBotton getBottom(UserAgreementLayout userAgreementLayout){
        return userAgreementLayout.mBottom;
    }
    
    /**
     * Builds one horizontal row: a 16dp icon, then the given text 8dp to its right, taking the
     * remaining width. The row itself is what the public setters make clickable.
     */
    private LinearLayout createAgreementLayout(Context context, String text) {
        LinearLayout separateLayout = new LinearLayout(context);
        separateLayout.setGravity(Gravity.CENTER_VERTICAL);
        separateLayout.setOrientation(LinearLayout.HORIZONTAL);
        separateLayout.setBackgroundColor(Color.TRANSPARENT);

        ImageView separateImamag= createImageView(context,
                DrawableUtils.getDrawable(context,"yz_ic_useragreement_icon"));
        LinearLayout.LayoutParams separateLayoutParams = new LinearLayout.LayoutParams(
                LayoutUtils.dpToPx(context, 16), LayoutUtils.dpToPx(context, 16));

        TextView textView = createTextView(context, text);
        textView.setTextColor(Tools.getColor(context, "COLOR_FAD153", "color"));
        LinearLayout.LayoutParams tvLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tvLayoutParams.leftMargin = LayoutUtils.dpToPx(context, 8);

        separateLayout.addView(separateImamag, separateLayoutParams);
        separateLayout.addView(textView, tvLayoutParams);

        return separateLayout;
    }
    
    /**
     * Starts unchecked, which matches the disabled, recolored right button set up in
     * createLinearLayout; both must change together to keep the initial state consistent.
     */
    private CheckBoxLayoutNew createBoxs(Context context){
        CheckBoxLayoutNew layout = new CheckBoxLayoutNew(context);
        layout.setChecked(false);
        layout.setClauseText(true, Tools.getString(context, "gta_read_and_agree"), 12f, 0xffcccccc);
        layout.setOnBoxChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked){
                GtaLog.d("CheckBox.onCheckedChanged:" + isChecked);
                // Runs on every change, so unticking after ticking disables the button again
                // instead of leaving it enabled.
                getBottom(UserAgreementLayout.this).setRightEnabled(isChecked);
                if (isChecked)
                {
                    getBottom(UserAgreementLayout.this).setRightTextColor(0xfff08128);
                }
                else
                {
                    getBottom(UserAgreementLayout.this).setRightTextColor(0xff353d61);
                }
            }
        });
        return layout;
    }
    
    private ImageView createImageView(Context context, Drawable drawable) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setAdjustViewBounds(true);
        view.setImageDrawable(drawable);
        return view;
    }
    
    /**
     * Despite its name this returns a RelativeLayout. Children are stacked from the bottom up: the
     * button bar is pinned to the bottom, the checkbox sits above it, the privacy row above the
     * checkbox and the user-agreement row above the privacy row, while the title hangs from the
     * top with the tip line below it.
     */
    private View createLinearLayout(Context context){
        RelativeLayout layout = new RelativeLayout(context);
        layout.setBackground(new RoundCorner(0xcc030410, 32));
        
        mBottom = new UserAgreementBottomBotton(context, widthLayout);
        mBottom.setId(ID_BOTTOM_BUTTON);
        mBottom.setLeftText(Tools.getString(context, "disagree"));
        mBottom.setRightText(Tools.getString(context, "agree"));
        mBottom.setRightTextColor(0xff353d61);
        mBottom.setRightEnabled(false);
        // The bar spans the full panel width and is 50dp tall; the seal image and the checkbox are
        // positioned relative to it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(widthLayout,LayoutUtils.dpToPx(context, 50));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        ImageView backgroundImag = createImageView(context,
                DrawableUtils.getDrawable(context,"yz_ic_useragreement_background"));
        RelativeLayout.LayoutParams sealLayoutParams = new RelativeLayout.LayoutParams(
                sealBackgroundWidth, sealBackgroundHeigth);
        sealLayoutParams.addRule(RelativeLayout.ABOVE, ID_BOTTOM_BUTTON);
        // The decorative image sits just above the bottom bar, flush with the end edge, so it lies
        // behind the lower text rows.
        sealLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);

        TextView titleView = createTextView(
                         context,
                         Tools.getString(context, "gta_user_services_agreement") + "&"
                                + Tools.getString(context, "gta_privacy_policy"));
        titleView.setTextSize(21);
        titleView.setId(ID_TITLE);
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(widthLayout,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.leftMargin = titleLayoutParams.rightMargin = leftRightMargin;
        titleLayoutParams.topMargin = titleTopMargin;

        TextView tips = createTextView(context, Tools.getString(context, "gta_agree_following_terms"));
        RelativeLayout.LayoutParams tipsLayoutParams = new RelativeLayout.LayoutParams(widthLayout,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tipsLayoutParams.leftMargin = tipsLayoutParams.rightMargin = leftRightMargin;
        tipsLayoutParams.topMargin = LayoutUtils.dpToPx(context, 6);
        tipsLayoutParams.addRule(RelativeLayout.BELOW, ID_TITLE);

        View agreeBox = createBoxs(context);
        // The ID must be set before the privacy row's ABOVE rule can point at it.
        agreeBox.setId(ID_AGREE_BOX);
        RelativeLayout.LayoutParams agreeBoxLayoutParams = new RelativeLayout.LayoutParams(widthLayout,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        agreeBoxLayoutParams.leftMargin = LayoutUtils.dpToPx(context, 24);
        agreeBoxLayoutParams.rightMargin = leftRightMargin;
        agreeBoxLayoutParams.bottomMargin = agreeBoxBottomMargin;
        agreeBoxLayoutParams.addRule(RelativeLayout.ABOVE, ID_BOTTOM_BUTTON);

        privacyPolicy = createAgreementLayout(context, Tools.getString(context, "gta_privacy_policy"));
        privacyPolicy.setId(ID_PRIVACY_POLICY);
        RelativeLayout.LayoutParams policyLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        policyLayoutParams.rightMargin = policyLayoutParams.leftMargin = leftRightMargin;
        policyLayoutParams.bottomMargin = agreementBottomMargin;
        policyLayoutParams.addRule(RelativeLayout.ABOVE, ID_AGREE_BOX);

        // No ID is given here because no other view is positioned relative to this row.
        userAgreement = createAgreementLayout(context, Tools.getString(context, "gta_user_services_agreement"));
        RelativeLayout.LayoutParams userLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        userLayoutParams.rightMargin = userLayoutParams.leftMargin = leftRightMargin;
        userLayoutParams.bottomMargin = agreementBottomMargin;
        userLayoutParams.addRule(RelativeLayout.ABOVE, ID_PRIVACY_POLICY);

        //addView
        layout.addView(mBottom, params);
        layout.addView(backgroundImag, sealLayoutParams);
        layout.addView(titleView, titleLayoutParams);
        layout.addView(tips, tipsLayoutParams);
        layout.addView(agreeBox, agreeBoxLayoutParams);
        layout.addView(privacyPolicy, policyLayoutParams);
        layout.addView(userAgreement, userLayoutParams);
        return layout;
    }
    
    /**
     * Shared base for all text in the panel: 14sp, start-aligned and capped at titleMaxLines.
     * Callers override size or color afterwards where needed, as the title does with 21sp.
     */
    private TextView createTextView(Context context, String text){
        CustomTextView view = new CustomTextView(context);
        view.setText(text);
        view.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        view.setTextColor(0xffa39dba);
        view.setBackgroundColor(Color.TRANSPARENT);
        view.setMaxLines(titleMaxLines);
        view.setTextSize(14);
        view.setFocusable(false);
        return view;
    }
    
    private void init(Context context){
        setEnableBack(false);
        setEnableClose(true);
        setCloseLoginMsg("用户协议页");
        
        // The panel gets the exact size from initSize and is centered inside this layout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(widthLayout, heigthLayout);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        
        addView(createLinearLayout(context), params);
    }
    
    /**
     * Picks sizes by orientation flag and language, testing substrings with contains. Example:
     * with the flag true and language "zh-CN" the panel is 256dp tall with a 30dp title margin; an
     * empty language gives 266dp and 20dp. With the flag false, "en" gives 328dp, "zh" gives
     * 302dp, and a code matching none of the listed substrings, or an empty one, gives 356dp.
     */
    private void initSize(Context context){
        leftRightMargin = LayoutUtils.dpToPx(context, 30);

        String language = LanguageReader.getInstance().getLanguage(context);
        GtaLog.d("Language = " + language);

        if (Tools.screenOrientation())
        {
            titleMaxLines = 2;
            widthLayout = LayoutUtils.dpToPx(context, 482);
            if (TextUtils.isEmpty(language) || !language.contains("zh")) {
                heigthLayout = LayoutUtils.dpToPx(context, 266);
                titleTopMargin = LayoutUtils.dpToPx(context, 20);
            } else {
                heigthLayout = LayoutUtils.dpToPx(context, 256);
                titleTopMargin = LayoutUtils.dpToPx(context, 30);
            }
            sealBackgroundWidth = LayoutUtils.dpToPx(context, 142);
            sealBackgroundHeigth = LayoutUtils.dpToPx(context, 153);
            agreeBoxBottomMargin = LayoutUtils.dpToPx(context, 12);
            agreementBottomMargin = LayoutUtils.dpToPx(context, 10);
        }
        else
        {
            titleMaxLines = 3;
            widthLayout = LayoutUtils.dpToPx(context, 345);
            if (TextUtils.isEmpty(language) || !language.contains("zh")) {
                if (!TextUtils.isEmpty(language) && (language.contains("en") || language.contains("ar")
                        || language.contains("ja") || language.contains("ko") || language.contains("tr")
                        || language.contains("in") || language.contains("vi") || language.contains("pl")
                        || language.contains("de") || language.contains("th"))) {
                    heigthLayout = LayoutUtils.dpToPx(context, 328);
                } else {
                    heigthLayout = LayoutUtils.dpToPx(context, 356);
                }
            } else {
                heigthLayout = LayoutUtils.dpToPx(context, 302);
            }
            sealBackgroundWidth = LayoutUtils.dpToPx(context, 103);
            sealBackgroundHeigth = LayoutUtils.dpToPx(context, 108);
            titleTopMargin = LayoutUtils.dpToPx(context, 24);
            agreeBoxBottomMargin = LayoutUtils.dpToPx(context, 20);
            agreementBottomMargin = LayoutUtils.dpToPx(context, 20);
        }
    }
    
    /**
     * Each of these setters dereferences a view built in the constructor, so they work on any
     * constructed instance and replace any listener set before.
     */
    public void setOnAgreeButtonListener(View.OnClickListener listener){
        mBottom.setRightButtonListener(listener);
    }
    
    public void setOnPrivacyPolicyListener(View.OnClickListener listener){
        privacyPolicy.setOnClickListener(listener);
    }
    
    public void setOnRefuseButtonListener(View.OnClickListener listener){
        mBottom.setLeftButtonListener(listener);
    }
    
    public void setOnUserAgreementListener(View.OnClickListener listener){
        userAgreement.setOnClickListener(listener);
    }
}
