/*
 * Builds the refund-order page from the RefundOrderData in the launch intent and shows it centered
 * in a 330 by 310 dp box inside RefundSdkActivity. Paying an item or tapping customer service
 * hands off to RefundOrderManager; paying also marks a deliberate exit and finishes the activity.
 * On destroy, an exit not marked deliberate leads to the guide page or is reported as failed or
 * finished.
 */
package com.elvano.sdk.refund.module;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elvano.sdk.refund.RefundSdkActivity;
import com.elvano.sdk.refund.base.RefundOrderData;
import com.elvano.sdk.refund.base.RefundOrderDetailsInfo;
import com.elvano.sdk.refund.callback.ItemCallback;
import com.elvano.sdk.refund.common.RefundLog;
import com.elvano.sdk.refund.common.util.BaseUrls;
import com.elvano.sdk.refund.common.util.LayoutUtils;
import com.elvano.sdk.refund.config.SdkConfig;
import com.elvano.sdk.refund.constant.Constants;
import com.elvano.sdk.refund.module.view.GoogleRefundOrderLayout;

import java.util.HashMap;
import java.util.List;

public class GoogleRefundOrderModel extends BaseModel {
	private RefundOrderData mRefundOrderData;
	private List<RefundOrderDetailsInfo> listInfo;
	/**
	 * Defaults to true, so without order data back navigation still returns true; otherwise the
	 * order data decides.
	 */
	private boolean isForceShow = true;
	public GoogleRefundOrderModel(RefundSdkActivity sdkActivity, Intent intent){
		this.mSdkActivity = sdkActivity;
		// Reset here because the static flag outlives earlier pages; a 1 left by a previous
		// instance would hide an abnormal close of this one.
		Constants.GOOGLE_ORDER_MODEL_EXIT = 0;
		mRefundOrderData = (RefundOrderData) intent.getSerializableExtra(Constants.GOOGLE_REFUND_ORDER_INFO);
		if(mRefundOrderData != null){
			isForceShow = mRefundOrderData.isForceShow();
			listInfo = mRefundOrderData.getRefundOrders();
		}else{
			RefundLog.debugLog("orderData为空");
		}
		RefundLog.debugLog("是否强制显示 = "+isForceShow);

		GoogleRefundOrderLayout googleRefundOrderLayout =
				new GoogleRefundOrderLayout(sdkActivity, listInfo, isForceShow, mRefundOrderData, itemCallback);
		googleRefundOrderLayout.setContentTextView(SdkConfig.getInstance().getChannelHint());
		googleRefundOrderLayout.setBottomOnClickListener(mCustomerService);
		FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mLayoutParams.width = LayoutUtils.dpToPx(mSdkActivity,330);
		mLayoutParams.height = LayoutUtils.dpToPx(mSdkActivity, 310);
		mLayoutParams.gravity = Gravity.CENTER;
		sdkActivity.setContentView(googleRefundOrderLayout, mLayoutParams);

	}

	ItemCallback itemCallback = new ItemCallback() {
		@Override
		public void callPay(RefundOrderDetailsInfo refundOrderInfo) {
			RefundOrderManager.getInstance().googleRefundOrderCallback(refundOrderInfo);
			paymentOrderFinish();
		}
	};

	/**
	 * The flag must be set before finish, since finishing leads to onDestroy, which would
	 * otherwise report this close as abnormal.
	 */
	private void paymentOrderFinish() {
		if (mSdkActivity!= null){
			Constants.GOOGLE_ORDER_MODEL_EXIT = 1;
			mSdkActivity.finish();
		}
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
		// Overrides the base navigation entirely: no previous page is opened and the caller
		// receives isForceShow.
		return isForceShow;
	}

	@Override
	public void onDestroy() {
		if((Constants.GOOGLE_ORDER_MODEL_EXIT == 0) && (Constants.EXIT_TYPE == 0)){
			RefundLog.debugLog("异常关闭了谷歌订单页");
			boolean isAllOpen = SdkConfig.getInstance().isAllOpen();
			boolean isOtherRefundStatus = SdkConfig.getInstance().isOtherRefundStatus();
			// Example: allOpen and otherRefundStatus both true open the guide page and set the
			// flag to 1 so this close is not reported again; otherwise a forced page reports
			// failure and an optional one reports finish with a reason text.
			if(isAllOpen && isOtherRefundStatus){
				RefundOrderManager.getInstance().guideFillingOrder(mSdkActivity,mRefundOrderData);
				Constants.GOOGLE_ORDER_MODEL_EXIT = 1;
			}else {
				if(isForceShow){
					RefundOrderManager.getInstance().googleOrderFailedCallback();
				}else {
					RefundOrderManager.getInstance().googleOrderFinishCallback("异常关闭了谷歌订单页");
				}
			}
		}
		super.onDestroy();
	}
}
