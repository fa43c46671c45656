/*
 * Builds a vertical login panel made of a logo, a caption line and a LoginChooseLayout holding one
 * LoginButtonCommon per provider key in mList, in list order. Construction runs init, which reads
 * the layout width and then calls createLinearLayout. That method creates every provider button,
 * registers most of them in mLayoutMap under short keys, and then getArrayList turns mList's keys
 * into the button list. When mType is "login", buttons use the longer "use ... login" string keys;
 * any other type uses the bare provider names. The public setters attach click listeners, hide the
 * guest button or move the selection marker on buttons that already exist once the constructor
 * returns.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.OrientationTools;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BaseLayout;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.LoginButtonCommon;
import com.elvano.sdk.gtarcade.common.view.LoginChooseLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LoginLayoutNew extends BaseLayout {
    private LoginButtonCommon mVKButton;
    private LoginButtonCommon mHuaweiButton;
    private LoginButtonCommon mNaverButton;
    private LoginButtonCommon mPGSLoginButton;
    private LoginButtonCommon mDmmLoginButton;
    private LoginButtonCommon mGtarcadeLoginButton;
    private LoginButtonCommon mFcaebookLoginButton;
    private LoginButtonCommon mGoogleLoginButton;
    private LoginButtonCommon mTwitterLoginButton;
    private LoginButtonCommon mGuestLoginButton;

    /**
     * Caption shown between the logo and the buttons; setContentText replaces its text.
     */
    private CustomTextView mTextView;

    /**
     * Pixel width from LayoutUtils.getLayoutWidth; createParentLayout sizes and pads the panel
     * from it, so init must set it before anything is built.
     */
    private int mLayoutWidth;
    /**
     * Only the exact value "login" selects the longer "gta_use_..._login" string keys; the
     * one-argument constructor keeps this default.
     */
    private String mType = "login";
    /**
     * Overwritten in createLinearLayout, where Tools.isGoogleRecommende decides between the plain
     * icon and the recommend icon.
     */
    private String googleLoginIconName = "yz_ic_login_google";
    private String gtaLoginIconName = "yz_ic_login_gtarcade";


    /**
     * Ordered provider keys such as "google" or "guest" that decide which buttons appear and in
     * what order; the one-argument constructor leaves it empty, so no buttons are shown.
     */
    private ArrayList<String> mList = new ArrayList<String>();
    /**
     * Lookup from provider key to button, filled in createLinearLayout just before getArrayList
     * reads it.
     */
    private Map<String, LoginButtonCommon> mLayoutMap = new HashMap<String, LoginButtonCommon>();

    public LoginLayoutNew(Context context) {
        super(context);
        init(context);
    }

    /**
     * The list and type are stored before init because createLinearLayout reads both while
     * building the buttons.
     */
    public LoginLayoutNew(Context context, ArrayList<String> list, String type) {
        super(context);
        mList = list;
        mType = type;
        init(context);
    }

    public void setCloseClickListener(android.view.View.OnClickListener listener) {
    }


    public void setRegisterHintClickListener(android.view.View.OnClickListener listener) {
    }

    /**
     * Image at the top of the page
     */
    private ImageView createImageLogo(Context context) {
        // Both branches differ only in resource names: the integer resources are dp values,
        // converted to pixels for the logo's size.
        RelativeLayout.LayoutParams logoParams;
        ImageView logo = new ImageView(context);

        if (Tools.isSawaLoginModel()) {
            int width = Tools.getInteger(context, "logo_gta_sawa_width", "integer");
            int height = Tools.getInteger(context, "logo_gta_sawa_height", "integer");

            logo.setBackground(DrawableUtils.getDrawable(context, "yz_ic_gta_logo_sawa"));
            logoParams = new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(context, width),
                    LayoutUtils.dpToPx(context, height));
        } else {
            int width = Tools.getInteger(context, "logo_gta_width", "integer");
            int height = Tools.getInteger(context, "logo_gta_height", "integer");

            logo.setBackground(DrawableUtils.getDrawable(context, "yz_ic_gta_logo"));
            logoParams = new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(context, width),
                    LayoutUtils.dpToPx(context, height));
        }

        logo.setLayoutParams(logoParams);
        return logo;
    }



    /**
     * Main Login Layout
     */
    private LinearLayout createLinearLayout(Context context) {
        // Every button is created whether or not mList names it, so the setters below never see a
        // null field.
        LinearLayout parentLayout = createParentLayout(context);
        mFcaebookLoginButton = createLoginButton(context, "yz_ic_login_facebook", "login".equals(mType) ? "gta_use_facebook_login" : "gta_facebook");

        // When Google is recommended, the button gets the recommend icon and the recommend flag
        // passed to LoginButtonCommon.
        boolean isRecommended = Tools.isGoogleRecommende();
        if (isRecommended) {
            googleLoginIconName = "yz_ic_login_google_recommend";
        } else {
            googleLoginIconName = "yz_ic_login_google";
        }

        mGoogleLoginButton = createLoginButton(context, googleLoginIconName,
                "login".equals(mType) ? "gta_use_google_login" : "gta_google", isRecommended);
        // The font is loaded from assets on each build and is applied only to the Google button's
        // text.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "gtasdkfonts/Roboto-Medium.ttf");
        mGoogleLoginButton.setLoginButtonTextTypeface(typeface);
        mTwitterLoginButton = createLoginButton(context, "yz_ic_login_twitter", "login".equals(mType) ? "gta_use_twitter_login" : "gta_twitter");
        mGuestLoginButton = createLoginButton(context, "yz_ic_login_guest", "gta_use_guest_login");

        if (Tools.isSawaLoginModel()) {
            gtaLoginIconName = "yz_ic_login_sawa";
        } else {
            gtaLoginIconName = "yz_ic_login_gtarcade";
        }

        mGtarcadeLoginButton = createLoginButton(context, gtaLoginIconName,
                "login".equals(mType) ? "gta_use_gta_login" : "gta_gtarcade");
        mDmmLoginButton = createLoginButton(context, "yz_ic_login_dmm", "gta_use_dmm_login");
        mPGSLoginButton = createLoginButton(context, "yz_ic_login_play_game", "login".equals(mType) ? "gta_use_pgs_login" : "gta_pgs");
        mNaverButton = createLoginButton(context, "yz_ic_login_naver", "login".equals(mType) ? "gta_use_naver_login" : "gta_naver");
        mHuaweiButton = createLoginButton(context, "yz_ic_login_huawei", "login".equals(mType) ? "gta_use_huawei_login" : "gta_huawei");
        mVKButton = createLoginButton(context, "yz_ic_login_vk", "login".equals(mType) ? "gta_use_vk_login" : "gta_vk");
        // The map must be filled before getArrayList runs, because that method resolves each key
        // in mList through it.
        mLayoutMap.put("gtarcade", mGtarcadeLoginButton);
        mLayoutMap.put("guest", mGuestLoginButton);
        mLayoutMap.put("google", mGoogleLoginButton);
        mLayoutMap.put("facebook", mFcaebookLoginButton);
        mLayoutMap.put("dmm", mDmmLoginButton);
        mLayoutMap.put("pgs", mPGSLoginButton);
        mLayoutMap.put("naver", mNaverButton);
        mLayoutMap.put("huawei", mHuaweiButton);
        mLayoutMap.put("vk", mVKButton);
        ArrayList<LoginButtonCommon> arrayList = getArrayList();

        LoginChooseLayout buttonLayout = new LoginChooseLayout(context, arrayList);

        // The button area is 514 dp wide when OrientationTools.getGameOrientation() is true and
        // 237 dp otherwise, with a 35 dp gap above it.
        int width = LayoutUtils.dpToPx(context, OrientationTools.getGameOrientation() ? 514 : 237);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = LayoutUtils.dpToPx(context, 35);


        mTextView = createTextView(context);
        RelativeLayout.LayoutParams specParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        specParams.topMargin = LayoutUtils.dpToPx(context, 15);
        // Children are stacked top to bottom in add order: logo, caption, buttons; CENTER gravity
        // then centres them horizontally.
        parentLayout.addView(createImageLogo(context));
        parentLayout.addView(mTextView, specParams);
        parentLayout.addView(buttonLayout, layoutParams);
        parentLayout.setGravity(Gravity.CENTER);
        return parentLayout;
    }

    private CustomTextView createTextView(Context context) {
        CustomTextView textView = new CustomTextView(context);
        textView.setText(Tools.getString(context, "gta_other_login_type"));
        // The value 15 passes through LayoutUtils.spToPx and then pxToDp before
        // setTextSize(float), which reads its argument in sp units.
        textView.setTextSize(LayoutUtils.pxToDp(context, LayoutUtils.spToPx(context, 15)));
        textView.setTextColor(0xFFCCCCCC);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        return textView;
    }

    /**
     * Creates a login button without the recommend mark
     */
    private LoginButtonCommon createLoginButton(Context context, String loginIconName, String text) {
        return createLoginButton(context, loginIconName, text, false);
    }

    /**
     * Parent container of the login layout
     */
    private LinearLayout createParentLayout(Context context) {
        // The panel is mLayoutWidth wide and the padding scales with it: for a width of 600 px, 30
        // * 600 / 600 gives 30 px; for 500 px, integer division gives 25.
        LinearLayout parentLayout = new LinearLayout(context);
        parentLayout.setBackground(new RoundCorner(context, 0));
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        int padding = mLayoutWidth * 30 / 600;
        // Padding goes on the left, right and bottom only, because the logo sits flush with the
        // top edge.
        parentLayout.setPadding(padding, 0, padding, padding);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mLayoutWidth, LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, not dp.
        params.leftMargin = 20;
        params.rightMargin = 20;
        parentLayout.setLayoutParams(params);
        return parentLayout;
    }

    /**
     * The text argument is a string resource key, resolved through Tools.getString;
     * LoginButtonCommon receives the recommend flag when it is constructed.
     */
    private LoginButtonCommon createLoginButton(Context context, String loginIconName, String text, boolean isRecommend) {
        LoginButtonCommon loginView = new LoginButtonCommon(context, isRecommend);
        loginView.setLoginButtonIcon(loginIconName);

        String str = Tools.getString(context, text);
        // In Sawa mode every "GTarcade" in the resolved label becomes "Sawa", so one set of string
        // resources serves both brands.
        if (Tools.isSawaLoginModel()) {
            str = str.replace("GTarcade", "Sawa");
        }
        loginView.setLoginButtonText(str);
        return loginView;
    }

    private void init(Context context) {
        // Must run first: createParentLayout, called from createLinearLayout, reads mLayoutWidth.
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(createLinearLayout(context), layoutParams);
    }

    public View getFacebookButton() {
        return mFcaebookLoginButton;
    }

    public View getTwitterButton() {
        return mTwitterLoginButton;
    }

    /**
     * mTextView is assigned during construction; the null check only matters if this is reached
     * before init finishes.
     */
    public void setContentText(String text) {
        if (mTextView != null) {
            mTextView.setText(text);
        }
    }

    public void setDmmClickListener(android.view.View.OnClickListener listener) {
        mDmmLoginButton.setOnClickListener(listener);
    }

    /**
     * GONE also removes the button's space inside the button area, unlike INVISIBLE.
     */
    public void setEnableGuest(boolean enable) {
        mGuestLoginButton.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setFacebookClickListener(android.view.View.OnClickListener listener) {
        mFcaebookLoginButton.setOnClickListener(listener);
    }

    public void setGoogleClickListener(android.view.View.OnClickListener listener) {
        mGoogleLoginButton.setOnClickListener(listener);
    }

    public void setGtarcadeClickListener(android.view.View.OnClickListener listener) {
        mGtarcadeLoginButton.setOnClickListener(listener);
    }

    public void setGuestClickListener(android.view.View.OnClickListener listener) {
        mGuestLoginButton.setOnClickListener(listener);
    }

    public void setHuaweiClickListener(android.view.View.OnClickListener listener) {
        mHuaweiButton.setOnClickListener(listener);
    }

    public void setNaverClickListener(android.view.View.OnClickListener listener) {
        mNaverButton.setOnClickListener(listener);
    }

    public void setPgsClickListener(android.view.View.OnClickListener listener) {
        mPGSLoginButton.setOnClickListener(listener);
    }


    /**
     * Shows the selection marker on at most one button and hides it on the rest. Index 0 is
     * Google, 1 Facebook, 2 Twitter, 3 guest, 4 GTarcade, 7 DMM, 8 PGS, 9 Naver, 10 Huawei and 11
     * VK. For example, index 8 leaves only the PGS marker visible, and an index not in this list
     * hides every marker.
     */
    public void setSelectCurrentType(int index) {
        mGoogleLoginButton.setSelectCurrentView(index == 0 ? View.VISIBLE
                : View.GONE);
        mFcaebookLoginButton.setSelectCurrentView(index == 1 ? View.VISIBLE
                : View.GONE);
        mTwitterLoginButton.setSelectCurrentView(index == 2 ? View.VISIBLE
                : View.GONE);
        mGuestLoginButton.setSelectCurrentView(index == 3 ? View.VISIBLE
                : View.GONE);
        mGtarcadeLoginButton.setSelectCurrentView(index == 4 ? View.VISIBLE
                : View.GONE);
        mDmmLoginButton.setSelectCurrentView(index == 7 ? View.VISIBLE : View.GONE);
        mPGSLoginButton.setSelectCurrentView(index == 8 ? View.VISIBLE : View.GONE);
        mNaverButton.setSelectCurrentView(index == 9 ? View.VISIBLE : View.GONE);
        mHuaweiButton.setSelectCurrentView(index == 10 ? View.VISIBLE : View.GONE);
        mVKButton.setSelectCurrentView(index == 11 ? View.VISIBLE : View.GONE);

    }

    public void setTwitterClickListener(android.view.View.OnClickListener listener) {
        mTwitterLoginButton.setOnClickListener(listener);
    }
    public void setVKClickListener(android.view.View.OnClickListener listener){
        mVKButton.setOnClickListener(listener);
    }
    /**
     * Keys are resolved in mList order; HashMap.get returns null for a key with no entry, so such
     * a key adds a null element at its position.
     */
    private ArrayList<LoginButtonCommon> getArrayList() {
        ArrayList<LoginButtonCommon> arrayList = new ArrayList<LoginButtonCommon>();
        for (int i = 0; i < mList.size(); i++) {
            arrayList.add(mLayoutMap.get(mList.get(i)));
        }
        return arrayList;
    }


}
