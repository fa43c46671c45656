package com.elvano.sdk.gtarcade.module.register;

import android.content.Intent;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.register.view.RiskControlLayout;

/**
 * 注册风控界面Model: register_risk_type 312 (register refused, no close) or 313 (abnormal
 * environment, closable), as the guest register reply gave it.
 */
public class RiskControlModel extends BaseModel {
	private RiskControlLayout mLayout;

	public RiskControlModel(SdkActivity activity, Intent intent) {
		mSdkActivity = activity;
		int riskType = intent.getIntExtra("register_risk_type", 0);
		mLayout = new RiskControlLayout(activity);
		mLayout.setRiskWarningType(activity, riskType);
		mSdkActivity.setContentView(mLayout);
	}
}
