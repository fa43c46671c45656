/*
 * Builds the guide page from the order data and error type in the launch intent and shows it
 * centered, 330 dp wide with height fitting its content, inside RefundSdkActivity. Forced display
 * comes from SdkConfig rather than the order data. Customer service taps go to RefundOrderManager,
 * and a close not marked deliberate is reported on destroy as failed or finished.
 */
package com.elvano.sdk.refund.module;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elvano.sdk.refund.RefundSdkActivity;
import com.elvano.sdk.refund.base.RefundOrderData;
import com.elvano.sdk.refund.common.RefundLog;
import com.elvano.sdk.refund.common.util.BaseUrls;
import com.elvano.sdk.refund.common.util.LayoutUtils;
import com.elvano.sdk.refund.config.SdkConfig;
import com.elvano.sdk.refund.constant.Constants;
import com.elvano.sdk.refund.module.view.GuideFillingOrderLayout;

import java.util.HashMap;

public class GuideFillingOrderModel extends BaseModel {
	private RefundOrderData mRefundOrderData;
	private boolean isForceShow;
	public GuideFillingOrderModel(RefundSdkActivity sdkActivity, Intent intent){
		this.mSdkActivity = sdkActivity;
		// Reset on construction because the static flag outlives earlier pages; while it stays 0,
		// onDestroy treats the close as abnormal.
		Constants.FILLING_ORDER_MODEL_EXIT = 0;
		mRefundOrderData = (RefundOrderData) intent.getSerializableExtra(Constants.GOOGLE_REFUND_ORDER_INFO);
		// getStringExtra gives null when the extra is absent; the value is passed to the layout
		// unchanged.
		String errorRechargeType = intent.getStringExtra(Constants.GOOGLE_REFUND_ORDER_TYPE_INFO);

		isForceShow = SdkConfig.getInstance().isForceShow();
		RefundLog.debugLog("是否强制显示 = "+isForceShow);

		GuideFillingOrderLayout guideFillingOrderLayout = new GuideFillingOrderLayout(sdkActivity, isForceShow, mRefundOrderData, errorRechargeType);
		guideFillingOrderLayout.setBottomOnClickListener(mCustomerService);
		FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mLayoutParams.width = LayoutUtils.dpToPx(mSdkActivity,330);
		mLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		mLayoutParams.gravity = Gravity.CENTER;
		sdkActivity.setContentView(guideFillingOrderLayout, mLayoutParams);

	}

	private View.OnClickListener mCustomerService = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			HashMap<String,Object> map = new HashMap<>();
			map.put("url", BaseUrls.getInstance().getCustomerServiceUrl());
			RefundOrderManager.getInstance().googleOrderOtherCallback("customerService",map);
		}
	};

	@Override
	public boolean onBackPressed() {
		return isForceShow;
	}

	@Override
	public void onDestroy() {
		if((Constants.FILLING_ORDER_MODEL_EXIT == 0) && (Constants.EXIT_TYPE == 0)){
			RefundLog.debugLog("异常关闭了引导补单页");
			// A forced page reports failure and an optional one reports finish with a reason text;
			// unlike the refund-order page there is no fallback to another page.
			if(isForceShow){
				RefundOrderManager.getInstance().googleOrderFailedCallback();
			}else {
				RefundOrderManager.getInstance().googleOrderFinishCallback("异常关闭了引导补单页");
			}
		}
		super.onDestroy();
	}
}
