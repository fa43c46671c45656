/*
 * Process-wide singleton holding the refund flags and hint texts that InitManager writes after a
 * successful config request and that the refund pages read when they build their views or close.
 * Until that request succeeds the fields keep their built-in defaults: refund-order requests on,
 * all-channel interception off, forced display on, no other-channel refund, and English hint
 * texts. Only getInstance is synchronized, so the HTTP callback's writes and the pages' reads go
 * to the same instance without locking.
 */
package com.elvano.sdk.refund.config;

public final class SdkConfig {
	private static SdkConfig sSdkConfig;
	private boolean isRequestRefundOrder = true;// 指定游戏是否请求(开启)退款订单
	private boolean allOpen = false;// 所有渠道是否开启拦截,开启后各个渠道通过是否请求决定是否拦截
	private boolean isForceShow = true;// 是否可强制显示窗口
	private boolean otherRefundStatus = false; // 查询渠道是否有退款记录
	private String channelHint ="Your account is in an abnormal state due to malicious refund."+
			" You may pay the remaining balance to restore your account." +
			" If you have any questions, feel free to contact our customer service.";//退款提示语
	private String otherChannelHint = "We’ve detected that your account has refunds with both Google and the App Store at the same time." +
			" Please download the game from another platform without payment." +
			" Once you log in, complete a payment corresponding to the same amount as the refund listed." +
			" If you have any questions, please contact customer service.";//其他渠道补单提示语
	private String guideHint = "Your account has engaged in malicious refund activities and is currently in an abnormal state.\n" +
			"Please contact customer service to lift the ban.";//引导补单提示语
	private boolean isElvaNo = false;//是否是游族的用户

	private SdkConfig() {

	}

	/**
	 * Lazily creates the single instance; the synchronized modifier keeps two threads that call it
	 * first at the same moment from each creating one and splitting the settings.
	 */
	public static final synchronized SdkConfig getInstance() {
		if (sSdkConfig == null) {
			sSdkConfig = new SdkConfig();
		}
		return sSdkConfig;
	}

	public String getChannelHint() {
		return channelHint;
	}

	public String getGuideHint() {
		return guideHint;
	}

	public String getOtherChannelHint() {
		return otherChannelHint;
	}

	public boolean isAllOpen() {
		return allOpen;
	}

	public boolean isForceShow() {
		return isForceShow;
	}

	public boolean isOtherRefundStatus() {
		return otherRefundStatus;
	}

	public boolean isRequestRefundOrder() {
		return isRequestRefundOrder;
	}

	public boolean isElvaNo() {
		return isElvaNo;
	}

	public void setAllOpen(boolean allOpen) {
		this.allOpen = allOpen;
	}

	public void setChannelHint(String channelHint) {
		this.channelHint = channelHint;
	}

	public void setForceShow(boolean isForceShow) {
		this.isForceShow = isForceShow;
	}

	public void setGuideHint(String guideHint) {
		this.guideHint = guideHint;
	}

	public void setOtherChannelHint(String otherChannelHint) {
		this.otherChannelHint = otherChannelHint;
	}

	/**
	 * GoogleRefundOrderModel.onDestroy opens the guide page after an abnormal close only when this
	 * flag and allOpen are both true.
	 */
	public void setOtherRefundStatus(boolean otherRefundStatus) {
		this.otherRefundStatus = otherRefundStatus;
	}

	public void setRequestRefundOrder(boolean isRequestRefundOrder) {
		this.isRequestRefundOrder = isRequestRefundOrder;
	}

	public void setElvaNo(boolean isElvaNo) {
		this.isElvaNo = isElvaNo;
	}
}
