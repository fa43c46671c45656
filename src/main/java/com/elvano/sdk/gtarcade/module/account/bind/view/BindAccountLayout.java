/*
 * Builds the account-binding panel: a logo, a grey caption and a list with one row per login
 * method passed in. Eight rows (Facebook, Google, Twitter, GTarcade or Sawa, DMM, Naver, Huawei,
 * VK) are created on every construction. Only those whose type appears in loginMethods get a bind
 * status, enter mLayoutMap and are shown, in loginMethods order. The caller then attaches click
 * handlers and the current-login marker through the public setters. These reach the row fields
 * directly, so they work whether or not a row is listed.
 */
package com.elvano.sdk.gtarcade.module.account.bind.view;

import android.content.Context;
import android.graphics.Color;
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
import com.elvano.sdk.gtarcade.module.base.LoginMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：绑定账户
 */

public class BindAccountLayout extends BaseLayout {

    /**
     * These are only defaults: createLinearLayout overwrites both names before use, according to
     * the Google-recommend and Sawa flags.
     */
    private String googleLoginIconName = "yz_ic_login_google";
    private String gtaLoginIconName = "yz_ic_login_gtarcade";

	private CustomTextView mTextView;


	/**
	 * Panel width in pixels, read at the start of init because createParentLayout derives its
	 * width and padding from it.
	 */
	private int mLayoutWidth;

	private BindChooseItemLayout facebookItem;

	private BindChooseItemLayout twitterItem;

	private BindChooseItemLayout googleItem;

	private BindChooseItemLayout dmmItem;

	private  BindChooseItemLayout gtaItem;

    private BindChooseItemLayout naverItem;

    private BindChooseItemLayout huaweiItem;

    private BindChooseItemLayout vkItem;

	//绑定的账号
	private ArrayList<LoginMethod> loginMethods = new ArrayList<>();

	/**
	 * Holds only the rows whose type occurs in loginMethods. getArrayList reads it to order the
	 * list, so a type listed twice maps to the same row view both times.
	 */
	private Map<LoginMethod.LoginType,BindChooseItemLayout> mLayoutMap = new HashMap<LoginMethod.LoginType, BindChooseItemLayout>();

	/**
	 * Leaves loginMethods as the empty list, so the panel shows the logo and caption but no rows.
	 */
	public BindAccountLayout(Context context) {
		super(context);
        init(context);
	}

	/**
	 * loginMethods must be assigned before init because createLinearLayout iterates it; a null
	 * list would throw there. The list is kept by reference, not copied.
	 */
	public BindAccountLayout(Context context,ArrayList<LoginMethod> loginMethods) {
		super(context);
		this.loginMethods = loginMethods;
		init(context);
	}

    public void setCloseClickListener(OnClickListener listener) {

    }

    public void setRegisterHintClickListener(OnClickListener listener) {
    }

	private void init(Context context) {

		// Must come first: createParentLayout, reached through createLinearLayout, sizes and pads
		// the panel from mLayoutWidth.
		mLayoutWidth =LayoutUtils.getLayoutWidth(context);

		RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		View inputLayout = createLinearLayout(context);
		this.addView(inputLayout, imageParams);
	}

	private LinearLayout createLinearLayout(Context context){
		LinearLayout layout = createParentLayout(context);

		//更改icon

        boolean isRecommend=Tools.isGoogleRecommende();
        // The same flag picks the icon here and is passed to the Google row constructor below.
        if (isRecommend) {
            googleLoginIconName = "yz_ic_login_google_recommend";
        }else {
            googleLoginIconName = "yz_ic_login_google";
        }

        facebookItem =  createBindRow(context, "yz_ic_login_facebook","gta_facebook");
        googleItem = createBindRow(context, googleLoginIconName, "gta_google",isRecommend);

		//google 字体
		Typeface face = Typeface.createFromAsset(context.getAssets(), "gtasdkfonts/Roboto-Medium.ttf");
		googleItem.setLoginButtonTextTypeface(face);

        twitterItem =  createBindRow(context, "yz_ic_login_twitter", "gta_twitter");

        // Sawa mode swaps the GTarcade icon; createBindRow applies the matching text swap to the
        // label.
        if (Tools.isSawaLoginModel()) {
            gtaLoginIconName = "yz_ic_login_sawa";
        }else {
            gtaLoginIconName = "yz_ic_login_gtarcade";
        }
        gtaItem = createBindRow(context, gtaLoginIconName,  "gta_gtarcade");
        dmmItem = createBindRow(context, "yz_ic_login_dmm","gta_use_dmm_login");
        naverItem = createBindRow(context, "yz_ic_login_naver","gta_naver");
        huaweiItem = createBindRow(context, "yz_ic_login_huawei","gta_huawei");
        vkItem= createBindRow(context, "yz_ic_login_vk","gta_vk");

		//根据绑定的 类型，设置显示
		for (LoginMethod m: loginMethods ) {
			// Each matching type sets that row's bind status and registers the row in mLayoutMap.
			// A type outside these eight gets no status and no map entry.
			if (m.getType() == LoginMethod.LoginType.GTARCADE) {
				gtaItem.setBindStatus(context,m.getStatus());

				mLayoutMap.put(LoginMethod.LoginType.GTARCADE,gtaItem);
			}
			if (m.getType() == LoginMethod.LoginType.TWITTER) {
				twitterItem.setBindStatus(context,m.getStatus());
				mLayoutMap.put(LoginMethod.LoginType.TWITTER,twitterItem);
			}
			if (m.getType() == LoginMethod.LoginType.GOOGLE) {
				googleItem.setBindStatus(context,m.getStatus());
                mLayoutMap.put(LoginMethod.LoginType.GOOGLE,googleItem);
			}
			if (m.getType() == LoginMethod.LoginType.FACEBOOK) {
				facebookItem.setBindStatus(context,m.getStatus());
                mLayoutMap.put(LoginMethod.LoginType.FACEBOOK,facebookItem);
			}
			if (m.getType() == LoginMethod.LoginType.DMM) {
				dmmItem.setBindStatus(context,m.getStatus());
				mLayoutMap.put(LoginMethod.LoginType.DMM,dmmItem);
			}
			if (m.getType() == LoginMethod.LoginType.NAVER) {
				naverItem.setBindStatus(context,m.getStatus());
				mLayoutMap.put(LoginMethod.LoginType.NAVER,naverItem);
			}
			if (m.getType() == LoginMethod.LoginType.HUAWEI) {
				huaweiItem.setBindStatus(context,m.getStatus());
				mLayoutMap.put(LoginMethod.LoginType.HUAWEI,huaweiItem);
			}
			if (m.getType() == LoginMethod.LoginType.VK) {
				vkItem.setBindStatus(context,m.getStatus());
				mLayoutMap.put(LoginMethod.LoginType.VK,vkItem);
			}
		}
		// Rows come out in loginMethods order, not in the fixed creation order above.
		ArrayList<BindChooseItemLayout> arrayList = getArrayList();
		BindChooseLayout listView = new BindChooseLayout(context, arrayList);

        boolean isLong = OrientationTools.getGameOrientation();
        // When the orientation flag is true, the list is 680 dp wide, otherwise 380 dp. In both
        // cases it wraps its content vertically.
        int rllistLayoutWidth=isLong?680:380;

		RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(context, rllistLayoutWidth), LayoutParams.WRAP_CONTENT);
		listParams.topMargin = LayoutUtils.dpToPx(context, 35);

		mTextView = createTextView(context);
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParams.topMargin = LayoutUtils.dpToPx(context, 15);

		// Children stack vertically in this order: logo, caption, then the bind list.
		layout.addView(createImageLogo(context));
		layout.addView(mTextView , textParams);
		layout.addView(listView, listParams);

		layout.setGravity(Gravity.CENTER);
		return layout;
	}

	private LinearLayout createParentLayout(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setBackground(new RoundCorner(context, 0));
		layout.setOrientation(LinearLayout.VERTICAL);
		int state=mLayoutWidth;
		// Integer math keeps the padding at 5% of the width, rounded down. For example, a 600 px
		// panel gets 30, a 720 px panel gets 36, and 610 px still gets 30. No top padding is
		// applied.
		int padding = state * 30 / 600;

		layout.setPadding(padding, 0, padding, padding);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mLayoutWidth, LayoutParams.WRAP_CONTENT);
		// These margins are raw pixels, not converted from dp.
		params.leftMargin = 20;
		params.rightMargin = 20;

		layout.setLayoutParams(params);

		return layout;
	}

	private LinearLayout createItemLayout(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setBackground(new RoundCorner(context, 0));

		layout.setOrientation(LinearLayout.HORIZONTAL);
        int padding = mLayoutWidth * 30 / 600;
		layout.setPadding(padding, 0, padding, padding);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mLayoutWidth, LayoutParams.WRAP_CONTENT);
		params.leftMargin = 20;
		params.rightMargin = 20;

		layout.setLayoutParams(params);

		return layout;
	}



    /**
     * Builds one entry per login method by looking up its type in mLayoutMap, so the list mirrors
     * loginMethods element by element.
     */
    private ArrayList<BindChooseItemLayout> getArrayList(){
		ArrayList<BindChooseItemLayout> arrayList = new ArrayList<BindChooseItemLayout>();
		for (int i=0;i<loginMethods.size();i++){
			arrayList.add(mLayoutMap.get(loginMethods.get(i).getType()));
		}
		return arrayList;
	}

    private BindChooseItemLayout createBindRow(Context context,String icon, String string){
        return  createBindRow(context,icon, string,false);
    }
	/**
	 * Loads the label by resource name. In Sawa mode every occurrence of GTarcade in that text is
	 * replaced with Sawa before it is set.
	 */
	private BindChooseItemLayout createBindRow(Context context,String icon, String string,boolean isRecommend){
		BindChooseItemLayout indicateLayout = new BindChooseItemLayout(context,isRecommend);
		indicateLayout.setLoginIcon(icon);
		String str=Tools.getString(context,string);
		indicateLayout.setLoginText(Tools.isSawaLoginModel()?str.replace("GTarcade","Sawa"):str);

		return indicateLayout;
	}

    /**
     * These setters forward to the row fields, which exist once construction has finished, so they
     * can be called for rows that are not in the list as well.
     */
    public void setTwitterClickListener(View.OnClickListener listener) {
        twitterItem.setTwitterClickListener(listener);
    }

	public void setFacebookClickListener(View.OnClickListener listener) {
		facebookItem.setFacebookClickListener(listener);
	}

	public void setGoogleClickListener(View.OnClickListener listener) {
		googleItem.setGoogleClickListener(listener);
	}

    public void setDmmClickListener(View.OnClickListener listener) {
        dmmItem.setDmmClickListener(listener);
    }

    public void setGtarcadeClickListener(View.OnClickListener listener) {
        gtaItem.setGtarcadeClickListener(listener);
    }

    public void setNaverClickListener(View.OnClickListener listener) {
        naverItem.setNaverClickListener(listener);
    }

    public void setHuaweiClickListener(View.OnClickListener listener) {
        huaweiItem.setHuaweiClickListener(listener);
    }

    public void setVKClickListener(View.OnClickListener vkClickListener) {
        vkItem.setVKClickListener(vkClickListener);
    }

	/**
	 * Returns the row views themselves, also when those rows are not shown in the list.
	 */
	public View getFacebookButton() {
		return facebookItem;
	}

	public View getTwitterButton() {
		return twitterItem;
	}

	private CustomTextView createTextView(Context context) {
		CustomTextView textView = new CustomTextView(context);
		textView.setText(Tools.getString(context, "gta_other_login_type"));
		// Converts 15 sp to pixels, reads that back as a dp figure and hands it to setTextSize;
		// with a font scale of 1 the result is 15.
		textView.setTextSize(LayoutUtils.pxToDp(context, LayoutUtils.spToPx(context, 15)));
		textView.setTextColor(Color.LTGRAY);
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		return textView;
	}

	private ImageView createImageLogo(Context context){

		ImageView imageView = new ImageView(context);

		RelativeLayout.LayoutParams params;

        // Sawa mode uses its own logo drawable and its own integer resources for the size, which
        // are treated as dp.
        if (Tools.isSawaLoginModel()) {
            //Sawa切图，logo不一样
            int logo_width = Tools.getInteger(context, "logo_gta_sawa_width", "integer");
            int logo_height = Tools.getInteger(context, "logo_gta_sawa_height", "integer");

            imageView.setBackground(DrawableUtils.getDrawable(context, "yz_ic_gta_logo_sawa"));
            params = new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(context,logo_width) , LayoutUtils.dpToPx(context,logo_height));

        }else {
            int logo_width = Tools.getInteger(context, "logo_gta_width", "integer");
            int logo_height = Tools.getInteger(context, "logo_gta_height", "integer");

            imageView.setBackground(DrawableUtils.getDrawable(context, "yz_ic_gta_logo"));
            params = new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(context,logo_width), LayoutUtils.dpToPx(context,logo_height));
        }

		imageView.setLayoutParams(params);

		return imageView;
	}

	/**
	 * Replaces the default caption text that createTextView loaded.
	 */
	public void setContentText(String message) {
		if(mTextView != null) {
			mTextView.setText(message);
		}
	}

	/**
	 * Shows the current-login marker on at most one row and hides it on the rest. For example,
	 * type 4 makes only the GTarcade marker visible, while a code outside the listed ones, such as
	 * 3, hides it everywhere.
	 */
	public void setSelectCurrentType(int type){

		//0 google, 1 facebook, 2 twitter, 4 gtarcade, 7 dmm, 9 naver, 10 huawei, 11 vk
		googleItem.setSelectCurrentView(type == 0 ? View.VISIBLE : View.GONE);
		facebookItem.setSelectCurrentView(type == 1 ? View.VISIBLE : View.GONE);
		twitterItem.setSelectCurrentView(type == 2 ? View.VISIBLE : View.GONE);
		gtaItem.setSelectCurrentView(type == 4 ? View.VISIBLE : View.GONE);
        dmmItem.setSelectCurrentView(type == 7 ? View.VISIBLE : View.GONE);
        naverItem.setSelectCurrentView(type == 9 ? View.VISIBLE : View.GONE);
        huaweiItem.setSelectCurrentView(type == 10 ? View.VISIBLE : View.GONE);
        vkItem.setSelectCurrentView(type==11 ? View.VISIBLE : View.GONE);
	}
}
