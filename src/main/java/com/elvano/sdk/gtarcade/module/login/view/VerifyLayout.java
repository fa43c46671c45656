/*
 * Shows a small loading banner pinned at the top center, holding a spinning icon followed by
 * single-line account text. Text sizes, heights and padding are fractions of
 * LayoutUtils.getLayoutWidth expressed over 600, so the banner scales with that width. init must
 * store mLayoutWidth before calling the create methods, since each of them reads it. The public
 * methods update the account text, show or hide it, and attach a listener to the switch-account
 * view.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.anim.LoadingAnimation;
import com.elvano.sdk.gtarcade.common.bg.BottomRoundCorner;
import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BaseLayout;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

public class VerifyLayout extends BaseLayout
{
    private View mSwitchView;
    
    private CustomTextView mAccountText;
    
    private LinearLayout accountLayout;
    
    private int mLayoutWidth;
    
    public VerifyLayout(Context context){
        super(context);
        init(context);
    }
    
    private LinearLayout createAccountLayout(Context context){
        LinearLayout accountAndNameLayout = new LinearLayout(context);
        
        mAccountText = new CustomTextView(context);
        // Size in pixels is 34/600 of the layout width with integer division; for a width of 1080
        // that is 36720 / 600 = 61px.
        mAccountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 34 / 600);
        mAccountText.setTextColor(Tools.getColor(context, "COLOR_FAD153", "color"));
        mAccountText.setSingleLine(true);
        mAccountText.setGravity(Gravity.RIGHT | Gravity.CLIP_HORIZONTAL);
        mAccountText.setEllipsize(TextUtils.TruncateAt.END);
        accountAndNameLayout.addView(mAccountText);
        return accountAndNameLayout;
    }
    
    private ImageView createLoadingImage(Context context){
        ImageView view = new ImageView(context);
        view.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_login_loading"));
        // The animation starts as soon as the view is created, not when it is attached.
        view.startAnimation(new LoadingAnimation(context));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(context, 25),LayoutUtils.dpToPx(context, 25));
        params.rightMargin = LayoutUtils.dpToPx(context, 10);
        view.setLayoutParams(params);
        return view;
    }
    
    private View createSwitchLayout(Context context)
    {
        CustomTextView accountTextView = new CustomTextView(context);
        accountTextView.setTextColor(0xff414141);
        accountTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        accountTextView.setPadding(0,0,LayoutUtils.dpToPx(context, 28),0);
        accountTextView.setText(Tools.getString(context, "gta_switch_account"));
        accountTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 30 / 600);
        accountTextView.setBackground(new BottomRoundCorner(context, Color.TRANSPARENT));
        // Height is 70/600 of the layout width; for 600px that gives 70px, for 1080px 126px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mLayoutWidth * 70 / 600);
        accountTextView.setLayoutParams(params);
        return accountTextView;
    }
    
    private TextView createTitleView(Context context){
        TextView view = new CustomTextView(context);
        view.setTextColor(0xffa39dba);
        view.setText(Tools.getString(context, "gta_logging"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 34 / 600);
        return view;
    }
    
    private void init(Context context){
        setEnableBack(false);
        setEnableClose(false);
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        accountLayout = createAccountLayout(context);

        mSwitchView = createSwitchLayout(context);
        LinearLayout loadingLayout = new LinearLayout(context);
        // Padding is 18/600 of the width, for example 18px at 600; it is used both inside the
        // banner and around this whole layout.
        int padding = LayoutUtils.getLayoutWidth(context) * 18 / 600;
        loadingLayout.setPadding(padding, padding, padding, padding);
        loadingLayout.addView(createLoadingImage(context));
        loadingLayout.addView(accountLayout);
        loadingLayout.setOrientation(LinearLayout.HORIZONTAL);
        loadingLayout.setBackground(new RoundCorner(context, 0xb3000000));
        loadingLayout.setGravity(Gravity.RIGHT | Gravity.CLIP_HORIZONTAL);
        RelativeLayout.LayoutParams loadingLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // -1 here is RelativeLayout.TRUE, the value these boolean rules expect.
        loadingLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        loadingLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        setPadding(padding, padding, padding, padding);
        addView(loadingLayout, loadingLayoutParams);
    }
    
    public void setAccountText(String account){
        mAccountText.setText(account);
    }
    
    public void setAccountVisibility(boolean isShow){
        // GONE rather than INVISIBLE, so with the account hidden the wrap-content banner shrinks
        // to just the icon.
        accountLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
    
    public void setSwitchClickListener(View.OnClickListener listener){
        mSwitchView.setOnClickListener(listener);
    }
}
