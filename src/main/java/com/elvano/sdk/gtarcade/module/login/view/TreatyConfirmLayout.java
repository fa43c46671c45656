package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.CheckBoxLayout;
import com.elvano.sdk.gtarcade.common.view.TitleLayoutNew;

/**
 * GTA通用协议确认页面 布局文件
 */
public class TreatyConfirmLayout extends LinearLayout {

	/**
	 * 广告推送
	 */
	public CheckBoxLayout mAd;
	/**
	 * 全选
	 */
	public CheckBoxLayout mAllCheckBox;
	/**
	 * 游戏运营规则
	 */
	public CheckBoxLayout mGameOperating;
	/**
	 * 隐私条例
	 */
	public CheckBoxLayout mPersonalDetails;
	/**
	 * 服务协议
	 */
	public CheckBoxLayout mUser;

	public TreatyConfirmLayout(Context context) {
		super(context);
		init(context);
	}

	/**
	 * 创建整体布局
	 *
	 * @param context
	 * @return
	 */
	private LinearLayout createParentLayout(Context context) {
		LinearLayout parentLayout = new LinearLayout(context);
		parentLayout.setBackgroundColor(Color.TRANSPARENT);
		parentLayout.setOrientation(LinearLayout.VERTICAL);
		parentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		parentLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return parentLayout;
	}

	/**
	 * Makes a divider 290 dp wide and 1 dp tall with a 20 dp gap above it. It is narrower than the
	 * column, so the column's CENTER_HORIZONTAL gravity centers it.
	 */
	private View createLineView(Context context) {
		View lineView = new View(context);
		lineView.setBackgroundColor(0xffffbf5c);
		LayoutParams lineLayoutParams = new LayoutParams(LayoutUtils.dpToPx(context, 290),
				LayoutUtils.dpToPx(context, 1));
		lineLayoutParams.topMargin = LayoutUtils.dpToPx(context, 20);
		lineView.setLayoutParams(lineLayoutParams);
		return lineView;
	}

	private void init(Context context) {

		TitleLayoutNew titleLayout = new TitleLayoutNew(context);
		titleLayout.setEnableBack(false);
		titleLayout.setEnableClose(true);
		titleLayout.setColseLoginMsg("Gta通用协议确认页");
		LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutUtils.dpToPx(context, 32));
		int margins2 = LayoutUtils.dpToPx(context, 8);
		titleLayoutParams.setMargins(margins2, 0, margins2, 0);

		// Every CheckBoxLayout here is built with the same two constructor numbers. The all row
		// differs from the others only by its larger, bold, dark text.
		mAllCheckBox = new CheckBoxLayout(context, 20, 8);
		mAllCheckBox.setLeftViewText("I agree to all");
		mAllCheckBox.setLeftViewTextSize(17);
		mAllCheckBox.setLeftViewTextColor(0xff333333);
		mAllCheckBox.setLeftViewBoldText(true);
		LayoutParams allCheckBoxParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		allCheckBoxParams.topMargin = LayoutUtils.dpToPx(context, 20);

		// 分隔线
		View lineView = createLineView(context);

		// 服务协议
		mUser = new CheckBoxLayout(context, 20, 8);
		mUser.setRightIconVisibility(true);

		// 隐私条例
		mPersonalDetails = new CheckBoxLayout(context, 20, 8);
		mPersonalDetails.setRightIconVisibility(true);

		// 游戏运营规则
		mGameOperating = new CheckBoxLayout(context, 20, 8);
		mGameOperating.setRightIconVisibility(true);
		// The game operating and ad push rows start GONE, so they take no space until
		// setGameOperatingVisibility or setAdVisibility receives true.
		mGameOperating.setVisibility(View.GONE);
		// 广告推送
		mAd = new CheckBoxLayout(context, 20, 8);
		mAd.setRightIconVisibility(true);
		mAd.setVisibility(View.GONE);

		// One params object serves all four rows, so changing its margin later would change every
		// row at once.
		LayoutParams itemCheckBoxParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		itemCheckBoxParams.topMargin = LayoutUtils.dpToPx(context, 20);

		addView(titleLayout, titleLayoutParams);
		addView(mAllCheckBox, allCheckBoxParams);
		// No params are passed here, so the divider keeps the 290 by 1 dp params set in
		// createLineView.
		addView(lineView);

		addView(mUser, itemCheckBoxParams);
		addView(mPersonalDetails, itemCheckBoxParams);
		addView(mGameOperating, itemCheckBoxParams);
		addView(mAd, itemCheckBoxParams);
		// Padding, orientation and gravity set after the children are added still apply, because
		// the views are measured and laid out later.
		setPadding(0, LayoutUtils.dpToPx(context, 8), 0, 0);
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		// 设置背景颜色
		setBackgroundColor(0xffffffff);
	}

	/**
	 * Each getter reads one row's checkbox state from the view at call time, so it reflects both
	 * user ticks and earlier set*CheckBox calls.
	 */
	public boolean getAdCheckBox() {
		return mAd.isChecked();
	}

	public boolean getGameOperatingCheckBox() {
		return mGameOperating.isChecked();
	}

	public boolean getPersonalDetailsCheckBox() {
		return mPersonalDetails.isChecked();
	}

	public boolean getUserCheckBox() {
		return mUser.isChecked();
	}

	/**
	 * Reports only the all box's own state. The value is not computed from the item boxes.
	 */
	public boolean isAllCheckBox() {
		return mAllCheckBox.isChecked();
	}

	public void setAdCheckBox(boolean checked) {
		mAd.setChecked(checked);
	}

	public void setAdCheckBoxListener(CompoundButton.OnCheckedChangeListener listener) {
		mAd.setCheckBoxListener(listener);
	}

	/**
	 * The same listener goes on the icon and on both text views, so a tap on any of the three
	 * fires one action for the ad row.
	 */
	public void setAdIconListener(OnClickListener onClickListener) {
		mAd.setRightIconListener(onClickListener);
		mAd.setLeftViewListener(onClickListener);
		mAd.setRightViewListener(onClickListener);
	}

	public void setAdLeftViewText(String text) {
		mAd.setLeftViewText(text);
	}

	public void setAdRightViewText(String text) {
		mAd.setRightViewText(text);
	}

	/**
	 * Uses GONE rather than INVISIBLE, so a hidden row frees its space and the rows below it move
	 * up.
	 */
	public void setAdVisibility(boolean isVisibility) {
		mAd.setVisibility(isVisibility ? VISIBLE : GONE);
	}

	public void setAllAgreeListener(CompoundButton.OnCheckedChangeListener listener) {
		mAllCheckBox.setCheckBoxListener(listener);
	}

	public void setAllCheckBox(boolean checked) {
		mAllCheckBox.setChecked(checked);
	}

	public void setGameOperatingCheckBox(boolean checked) {
		mGameOperating.setChecked(checked);
	}

	public void setGameOperatingCheckBoxListener(CompoundButton.OnCheckedChangeListener listener) {
		mGameOperating.setCheckBoxListener(listener);
	}

	public void setGameOperatingIconListener(OnClickListener onClickListener) {
		mGameOperating.setRightIconListener(onClickListener);
		mGameOperating.setLeftViewListener(onClickListener);
		mGameOperating.setRightViewListener(onClickListener);
	}

	public void setGameOperatingLeftViewText(String text) {
		mGameOperating.setLeftViewText(text);
	}

	public void setGameOperatingRightViewText(String text) {
		mGameOperating.setRightViewText(text);
	}

	public void setGameOperatingVisibility(boolean isVisibility) {
		mGameOperating.setVisibility(isVisibility ? VISIBLE : GONE);
	}

	/**
	 * The GdprPrivacy methods act on mPersonalDetails, while the GdprTerms methods below act on
	 * mUser.
	 */
	public void setGdprPrivacyCheckBoxListener(CompoundButton.OnCheckedChangeListener listener) {
		mPersonalDetails.setCheckBoxListener(listener);
	}

	public void setGdprPrivacyListener(OnClickListener onClickListener) {
		mPersonalDetails.setRightIconListener(onClickListener);
		mPersonalDetails.setLeftViewListener(onClickListener);
		mPersonalDetails.setRightViewListener(onClickListener);
	}

	public void setGdprTermsCheckBoxListener(CompoundButton.OnCheckedChangeListener listener) {
		mUser.setCheckBoxListener(listener);
	}

	public void setGdprTermsListener(OnClickListener onClickListener) {
		mUser.setRightIconListener(onClickListener);
		mUser.setLeftViewListener(onClickListener);
		mUser.setRightViewListener(onClickListener);
	}

	public void setPersonalDetailsCheckBox(boolean checked) {
		mPersonalDetails.setChecked(checked);
	}

	public void setPersonalDetailsLeftViewText(String text) {
		mPersonalDetails.setLeftViewText(text);
	}

	public void setPersonalDetailsRightViewText(String text) {
		mPersonalDetails.setRightViewText(text);
	}

	public void setPersonalDetailsVisibility(boolean isVisibility) {
		mPersonalDetails.setVisibility(isVisibility ? VISIBLE : GONE);
	}

	public void setUserCheckBox(boolean checked) {
		mUser.setChecked(checked);
	}

	public void setUserLeftViewText(String text) {
		mUser.setLeftViewText(text);
	}

	public void setUserRightViewText(String text) {
		mUser.setRightViewText(text);
	}

	public void setUserVisibility(boolean isVisibility) {
		mUser.setVisibility(isVisibility ? VISIBLE : GONE);
	}
}
