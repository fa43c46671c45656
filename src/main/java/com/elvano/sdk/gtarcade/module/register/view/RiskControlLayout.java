/*
 * Builds a risk-control notice panel: a 37 dp title bar with its own background and no back
 * action, above a centred grey message that fills the rest. init builds the views once in the
 * constructor. setRiskWarningType then picks the message and whether the title bar offers a close
 * control, and setContentText can replace the text afterwards. For example, code 312 shows the
 * registration-failure text with close disabled, and any other code shows the environment-anomaly
 * text with close enabled.
 */
package com.elvano.sdk.gtarcade.module.register.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.TitleLayoutNew;

public class RiskControlLayout extends LinearLayout {

	/**
	 * Title bar created in getTitleView; the show methods toggle its close control.
	 */
	private TitleLayoutNew mTitleTextVIew;
	private TextView mContentView;
	private SdkActivity mContext;

	public RiskControlLayout(SdkActivity context) {
		super(context);

		init(context);

	}

	/**
	 * 创建内容栏
	 */
	private CustomTextView createContentText(Context context) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Centres the text view inside its vertical parent; setGravity below centres the text
		// within the view.
		layoutParams.gravity = Gravity.CENTER;
		CustomTextView text = new CustomTextView(context);
		text.setGravity(Gravity.CENTER);
		// Opaque grey in ARGB form, at text size 15 in scaled pixels.
		text.setTextColor(0xFF9B9B9B);
		text.setTextSize(15);
		text.setLayoutParams(layoutParams);
		return text;

	}

	/**
	 * 创建标题栏
	 */
	private RelativeLayout getTitleView(Context context) {

		mTitleTextVIew = new TitleLayoutNew(context);
		mTitleTextVIew.setTitleText(Tools.getString(context, "gta_risk_hint"));
		mTitleTextVIew.setTitleTextVisibility(true);
		// Back and callback are both turned off, so the title bar shows only the title and, when
		// enabled, close.
		mTitleTextVIew.setEnableBack(false);
		mTitleTextVIew.setIsCallBack(false);
		return mTitleTextVIew;

	}

	/**
	 * 初始化布局
	 */
	private void init(SdkActivity context) {

		mContext = context;
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LayoutUtils.dpToPx(context, 37));

		View titleView = getTitleView(context);
		titleView.setBackground(DrawableUtils.getDrawable(context, "yz_ic_risk_title_bg"));

		mContentView = createContentText(context);

		LinearLayout contentLayout = new LinearLayout(context);
		// The content block fills the space left under the title bar, and its CENTER gravity
		// centres the message both ways.
		LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		contentLayout.setOrientation(VERTICAL);
		contentLayout.setGravity(Gravity.CENTER);
		contentLayout.addView(mContentView);

		addView(titleView, titleParams);
		addView(contentLayout, contentLayoutParams);

		setBackground(DrawableUtils.getDrawable(context, "yz_ic_risk_bg"));
		setOrientation(VERTICAL);

	}

	private void showAbnormalView(Context context) {

		mTitleTextVIew.setEnableClose(true);
		mContentView.setText(Tools.getString(context, "gta_register_environment_anomaly"));

	}

	private void showNotAppealView(Context context) {

		mTitleTextVIew.setEnableClose(false);
		mContentView.setText(Tools.getString(context, "gta_register_failure"));

	}

	/**
	 * 当前类型控制
	 */
	public void setRiskWarningType(Context context, int errorCode) {
		// Only 312 selects the failure view; every other value, including 0 and negatives, falls
		// to the anomaly view.
		switch (errorCode) {
		case 312:
			showNotAppealView(context);

			break;
		default:
			showAbnormalView(context);
			break;
		}

	}

	public TextView getContentTextView() {
		return mContentView;
	}

	/**
	 * 设置内容栏的文本
	 */
	public void setContentText(String text) {
		// mContentView is set in init, so after construction this check always passes.
		if (null != mContentView) {
			mContentView.setText(text);

		}
	}

}
