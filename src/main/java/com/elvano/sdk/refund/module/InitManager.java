/*
 * Starts the refund SDK: init checks the caller's RefundConfig, then getConfig posts a signed
 * request with game_id, op_id and lang to the init address and copies the answer into SdkConfig.
 * The outcome reaches the caller only through the RefundInitCallback saved by init, as onSuccess
 * with the server's code and message or onFailed with -1 or the server's code. The callback field
 * is shared by every request of the singleton, so the most recent init decides who hears about an
 * earlier request.
 */
package com.elvano.sdk.refund.module;

import android.content.Context;
import android.text.TextUtils;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.refund.base.ConfigResponse;
import com.elvano.sdk.refund.callback.ProgressRequestCallback;
import com.elvano.sdk.refund.callback.RefundInitCallback;
import com.elvano.sdk.refund.common.RefundLog;
import com.elvano.sdk.refund.common.util.BaseUrls;
import com.elvano.sdk.refund.common.util.LanguageReader;
import com.elvano.sdk.refund.common.util.RefundHttp;
import com.elvano.sdk.refund.common.util.Tools;
import com.elvano.sdk.refund.config.RefundConfig;
import com.elvano.sdk.refund.config.SdkConfig;
import com.elvano.sdk.refund.constant.Constants;

public final class InitManager {
	private static InitManager sInitManager;
	/**
	 * Null until init runs; every result path checks it, so calling getConfig directly without
	 * init still sends the request but reports nothing.
	 */
	private RefundInitCallback mRefundInitCallback = null;
	private RefundHttp mHttpUtils = new RefundHttp();

	private InitManager() {

	}

	public static synchronized InitManager getInstance() {
		if (sInitManager == null) {
			sInitManager = new InitManager();
		}
		return sInitManager;
	}

	/**
	 * 获取config
	 */
	public void getConfig(final Context context, String gameId, String opId) {
		RequestParams params = new RequestParams();

		params.addBodyParameter("game_id", gameId);
		params.addBodyParameter("op_id", opId);
		params.addBodyParameter("lang", LanguageReader.getInstance().getSdkLanguage(context));

		//sign校验
		Tools.completeRequest(context, params, Constants.SIGN_KEY);

		String url = BaseUrls.getInstance().getInitUrl();
		RefundLog.debugLog("url = " +url+ params);

		mHttpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new ProgressRequestCallback<ConfigResponse>(context) {
					@Override
					public void onCancelled() {
						super.onCancelled();
						if (mRefundInitCallback != null) {
							mRefundInitCallback.onFailed(-1,"init请求取消");
						}
						RefundLog.debugLog("init->loadConfig失败,请求取消");
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						super.onFailure(error, msg);
						if (mRefundInitCallback != null) {
							mRefundInitCallback.onFailed(-1,msg);
						}

						RefundLog.debugLog("init->loadConfig失败:" + msg);
					}

					@Override
					public void onSuccess(ConfigResponse gtaConfigResponse) {
						super.onSuccess(gtaConfigResponse);
						try {
							// A null or unsuccessful response is a failure: null yields code -1
							// with a fixed message, otherwise the server's own code and message
							// are passed on.
							if(gtaConfigResponse == null || (!gtaConfigResponse.isSuccess())){
								if (mRefundInitCallback != null) {
									mRefundInitCallback.onFailed((gtaConfigResponse == null) ? -1 : gtaConfigResponse.getCode(), (gtaConfigResponse == null) ? "退款SDK初始化异常" : gtaConfigResponse.getMessage());
								}
							}else{
								SdkConfig sdkConfig = SdkConfig.getInstance();
								sdkConfig.setRequestRefundOrder(gtaConfigResponse.isData());
								sdkConfig.setAllOpen(gtaConfigResponse.isAllOpen());
								// Each hint keeps the server text when non-empty and otherwise
								// falls back to a named string from Tools.getString, e.g. an empty
								// refund1 makes the channel hint google_refund_marked_words. A
								// null client message throws here and goes to the catch below.
								sdkConfig.setChannelHint(TextUtils.isEmpty(gtaConfigResponse.getClientMessage().getRefund1()) ? Tools.getString(context,"google_refund_marked_words") : gtaConfigResponse.getClientMessage().getRefund1());
								sdkConfig.setOtherChannelHint(TextUtils.isEmpty(gtaConfigResponse.getClientMessage().getRefund2()) ? Tools.getString(context,"guide_refund_filling_hint") : gtaConfigResponse.getClientMessage().getRefund2());
								sdkConfig.setGuideHint(TextUtils.isEmpty(gtaConfigResponse.getClientMessage().getRefund3()) ? Tools.getString(context,"guide_refund_yz_hint") : gtaConfigResponse.getClientMessage().getRefund3());
								sdkConfig.setElvaNo(gtaConfigResponse.isIs_yz());

								if (mRefundInitCallback != null) {
									mRefundInitCallback.onSuccess(gtaConfigResponse.getCode(),gtaConfigResponse.getMessage());
								}
							}
							RefundLog.debugLog("退款sdk,init->loadConfig(all_open(是否全渠道打开拦截):true打开,false不打开;data(本渠道是否开启拦截):true请求,false不请求),返回json: " + JsonUtils.toJSONString(gtaConfigResponse));
						} catch (Exception e) {
							if (mRefundInitCallback != null) {
								mRefundInitCallback.onFailed((gtaConfigResponse == null) ? -1 : gtaConfigResponse.getCode(), (gtaConfigResponse == null) ? "退款SDK初始化异常" : gtaConfigResponse.getMessage());
							}
							RefundLog.debugLog("退款sdk,init->loadConfig报错: " + e.toString());
							e.printStackTrace();
						}


					}
				});

	}

	public void init(Context context, RefundConfig refundConfig,
					 RefundInitCallback refundInitCallback){

		// Saved before validation so the immediate failure below also reaches this callback.
		mRefundInitCallback = refundInitCallback;

		// Fails at once, with no network call, when the config is null or its game id or op id is
		// null or empty; TextUtils.isEmpty counts null as empty.
		if(refundConfig == null ||
				TextUtils.isEmpty(refundConfig.getGameId()) ||
				TextUtils.isEmpty(refundConfig.getOpId())){

			if(mRefundInitCallback != null){
				mRefundInitCallback.onFailed(-1, "初始化失败,初始化需要的值为空");
			}
		}else{
			getConfig(context, refundConfig.getGameId(), refundConfig.getOpId());
		}
	}
}
