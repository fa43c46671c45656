/*
 * Builds the screen that lists past login accounts on top of BaseLayout, with back disabled and a
 * fixed-size account panel centered in the page. init runs from the constructor and creates the
 * panel, so mSecondaryAccountCenterLayout is ready before any setter runs. Each public method
 * forwards to the panel, which owns the image, the preselected username and the add-account and
 * confirm listeners.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.BaseLayout;
import com.elvano.sdk.gtarcade.common.view.SecondaryAccountCenterLayout;

public class SecondaryLoginLayout extends BaseLayout {

	/**
	 * 中部页面布局
	 */
	private SecondaryAccountCenterLayout mSecondaryAccountCenterLayout;

	public SecondaryLoginLayout(Context context) {
		super(context);
		init(context);
	}

	/**
	 * 初始化布局
	 */
	private void init(Context context) {
		this.setEnableBack(false);
		this.setCloseLoginMsg("历史登录账号记录页");
		// 初始化中部布局
		mSecondaryAccountCenterLayout = new SecondaryAccountCenterLayout(context);
		// The panel is fixed at 330 by 310 dp whatever the screen size, and the CENTER_IN_PARENT
		// rule centers it both horizontally and vertically.
		RelativeLayout.LayoutParams centerLayoutParams = new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(context, 330),
				LayoutUtils.dpToPx(context, 310));
		centerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(mSecondaryAccountCenterLayout, centerLayoutParams);
	}

	public void setImageDrawable(Drawable drawable) {
		mSecondaryAccountCenterLayout.setImageDrawable(drawable);
	}

	/**
	 * 添加账号
	 *
	 * @param onAddAccountListener
	 */
	public void setOnAddAccountListener(OnClickListener onAddAccountListener) {
		mSecondaryAccountCenterLayout.setOnAddAccountListener(onAddAccountListener);
	}

	/**
	 * 确定
	 *
	 * @param onConfirmListener
	 */
	public void setOnConfirmListener(SecondaryAccountCenterLayout.onConfirmListener onConfirmListener) {
		mSecondaryAccountCenterLayout.setOnConfirmListener(onConfirmListener);
	}

	/**
	 * 预设选中账号的用户名
	 *
	 * @param username 预选中的账号用户名
	 */
	public void setUsername(String username) {
		mSecondaryAccountCenterLayout.setUsername(username);
	}

}
