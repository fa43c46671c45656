/*
 * Initialises the SDK and loads its remote configuration. init stores the context, marks the
 * manager as initialised and reports completion before any network work. It then calls getConfig,
 * which posts a config request; both success and final failure run loadConfig and mark the manager
 * initialised again. loadConfig falls back from the server response to a copy cached in
 * preferences, and then to a bundled asset, and saves whatever it ends up with. On a successful
 * config it feeds SdkConfig and initialises several login providers, while a separate country
 * request runs when SdkManager already holds a game config.
 */
package com.elvano.sdk.gtarcade.module.init;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.callback.InitCallback;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.callback.RetryProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.oauth.dmm.DmmManager;
import com.elvano.sdk.gtarcade.common.oauth.naver.NaverManager;
import com.elvano.sdk.gtarcade.common.oauth.pgs.PGSManager;
import com.elvano.sdk.gtarcade.common.oauth.vk.VKManager;
import com.elvano.sdk.gtarcade.common.util.GtaMonitorUtils;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.response.ConfigResponse;
import com.elvano.sdk.gtarcade.module.base.response.CountryResponse;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

/**
 * 初始化
 */
public final class InitManager {
	private boolean isInited;
	private static InitManager sInitManager;
	private GtarcadeHttp mHttpUtils = new GtarcadeHttp();

	private InitManager() {
	}

	public static synchronized InitManager getInstance() {
		if (sInitManager == null) {
			sInitManager = new InitManager();
		}
		return sInitManager;
	}

	public void getConfig(final Context context) {
		String url = "https://api.portal.example/sdk/v4/config";
		RequestParams params = new RequestParams();
		Tools.completeRequest(params);
		Log.d("result", url + params);
		// The callback also receives the method, url and params. Config is loaded in onSuccess and
		// onFailure2, while onFailure only logs and leaves loading to those two paths.
		mHttpUtils.sendRequest(HttpRequest.HttpMethod.POST, url, params,
				new RetryProgressRequestCallback<ConfigResponse>(context,
						false, HttpRequest.HttpMethod.POST, url, params) {

					@Override
					public void onSuccess(ConfigResponse result) {
						super.onSuccess(result);
						loadConfig(result);
						markInited(InitManager.this);
					}

					
					@Override
					public void onFailure2(HttpException error, String msg) {
						GtaLog.e("init->loadConfig http onFailure2 error:"
								+ error.getMessage());
						super.onFailure2(error, msg);
						loadConfig(null);
						markInited(InitManager.this);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						GtaLog.e("init->loadConfig http onFailure error:"
								+ error.getMessage());
						super.onFailure(error, msg);
					}

					private void loadConfig(ConfigResponse configResponse) {
						// Example: a response with isSuccess false is reported with its own status
						// and desc and then replaced by the cached config, while a null response
						// is reported with status -1. A failed or missing response is itself never
						// handed to SdkConfig.
						try {
							if (configResponse != null
									&& !configResponse.isSuccess()) {
								int status = configResponse.getStatus();
								String desc = configResponse.getDesc();
								GtaMonitorUtils.getInstance().reportMonitor(
										"GetInitConfigFailed",
										"获取初始化配置失败", status, desc);
							} else if (configResponse == null) {
								GtaMonitorUtils.getInstance().reportMonitor(
										"GetInitConfigFailed",
										"获取初始化配置失败", -1, "获取初始化配置失败");
							}

							if (configResponse == null
									|| !configResponse.isSuccess()) {

								String configCache = PreferenceTools.getString(
										context,
										"gtarcade_config");

								// An empty or missing cache falls through to the bundled default
								// asset.
								if (TextUtils.isEmpty(configCache)) {
									configCache = getFromAsset();
								}
								configResponse = JsonUtils.parseObject(
										configCache, ConfigResponse.class);
							}

							GtaLog.showLargeLog("init->loadConfig:"
									+ JsonUtils.toJSONString(configResponse),
									3800);

							// The chosen config, including a fallback, is written back to the
							// cache, so the next failed request reuses it.
							PreferenceTools.saveString(
									context,
									"gtarcade_config",
									JsonUtils.toJSONString(configResponse));

							// Only a config that reports success, whether from the server or a
							// fallback, reaches SdkConfig and the provider initialisation.
							if (configResponse != null
									&& configResponse.isSuccess()) {
								SdkConfig.getInstance().parse(configResponse);
								DmmManager.getInstance().init(context);
								NaverManager.getInstance().init(context);
								VKManager.init(context);
								PGSManager.getInstance().init(context);
							}

						} catch (Exception e) {
							GtaLog.i("init->loadConfig报错:" + e.toString());
							e.printStackTrace();
						}
					}

					private String getFromAsset() {
						String result = "";
						try {
							InputStream in = context.getResources().getAssets()
									.open("yz_default_config");
							// available() is taken as the whole asset size and read in one call.
							// On any error the method returns the empty string.
							int lenght = in.available();
							byte[] buffer = new byte[lenght];
							in.read(buffer);
							result = EncodingUtils.getString(buffer, "UTF-8");
							in.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
						return result;
					}
				}

		);

		// Runs only when a game config is registered with SdkManager. Its app_id is sent, and a
		// successful reply sets the EU country data in SdkConfig.
		if (SdkManager.getInstance().getConfig() != null) {
			RequestParams paramsCountry = new RequestParams();
			paramsCountry.addBodyParameter("app_id", SdkManager.getInstance()
					.getConfig().getAppId());
			mHttpUtils.sendRequest(HttpRequest.HttpMethod.POST,
					"https://api.portal.example/sdk/v4/getCountry", paramsCountry,
					new ProgressRequestCallback<CountryResponse>(context, false) {

						@Override
						public void onSuccess(CountryResponse result) {
							super.onSuccess(result);
							loadCountry(result);
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							super.onFailure(error, msg);
						}

						private void loadCountry(CountryResponse result) {
							GtaLog.i("init->loadCountry:"
									+ JsonUtils.toJSONString(result));
							if (result != null && result.isSuccess()) {
								SdkConfig.getInstance().setEuCountry(
										result.getData());
							}
						}
					});
		}
	}

	private Context mContext;

	public Context getContext() {
		return mContext;
	}

	/**
	 * isInited becomes true here before the config request is even sent, so it does not show that
	 * configuration has loaded. The callback also fires before getConfig starts.
	 */
	public void init(Context context, InitCallback callback, GameConfig config) {
		mContext = context;
		markInited(this);
		callback.onCompleted();//回调初始化完成
		getConfig(mContext);//获取SDK配置


	}

	public static void markInited(InitManager instance) {
		instance.isInited = true;
	}

	public boolean isInited() {
		return isInited;
	}
}
