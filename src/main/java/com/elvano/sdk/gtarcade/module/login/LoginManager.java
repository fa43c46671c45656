/*
 * Runs the SDK's login flows from one lazily created singleton. It picks a screen or request from
 * the stored session preferences, the local Account table and the SD-card account backups. It
 * builds POST requests for guest, device-id, password, third-party and session-verify logins. Each
 * server reply becomes saved Account rows, saved preferences and a call on the shared
 * LoginCallback. mDbUtils and mHttpUtils exist only after init, so most entry points call it
 * first. The callback fields hold whatever the latest caller passed, and later asynchronous
 * replies read them. A successful reply usually runs in this order: deleted-account check,
 * saveAccount, saveSession, closing the SdkActivity, excuteAction, then loginSuccess, which may
 * add an activation-code check first.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.huawei.hms.activity.a_2;
import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.db.sqlite.WhereBuilder;
import com.elvano.android.framework.exception.DbException;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.android.framework.http.client.HttpRequest.HttpMethod;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.sdk.gtarcade.PermissionActivity;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.callback.AccountRestoreCallback;
import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.callback.EUSelectcallback;
import com.elvano.sdk.gtarcade.callback.LoginCallback;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.callback.RetryProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.monitor.MonitorData;
import com.elvano.sdk.gtarcade.common.monitor.MonitorUtils;
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.common.oauth.pgs.PGSManager;
import com.elvano.sdk.gtarcade.common.util.AutomicBoolean;
import com.elvano.sdk.gtarcade.common.util.DbHelper;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.GtaMonitorUtils;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.PermissionUtils;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.SDCardUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.constant.Errors;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.account.bind.BindManager;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.Action;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.OnCommonListener;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.module.base.User;
import com.elvano.sdk.gtarcade.module.base.response.AccountData;
import com.elvano.sdk.gtarcade.module.base.response.AccountRestore;
import com.elvano.sdk.gtarcade.module.base.response.AccountRestoreResponse;
import com.elvano.sdk.gtarcade.module.base.response.ActivationCodeResponse;
import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;
import com.elvano.sdk.gtarcade.module.base.response.CheckOtherAccountResponse;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.module.base.response.Session;
import com.elvano.sdk.gtarcade.module.base.response.SessionResponse;
import com.elvano.sdk.gtarcade.module.exit.LogoutManager;

import compat.PermissionCompat;

import java.util.List;
import java.util.Locale;

/**
 * @hide
 */
public final class LoginManager {

	/**
	 * Singleton slot, filled on the first getInstance call under the class lock and never reset by
	 * this class.
	 */
	private static LoginManager					sLoginManager;

	/**
	 * Access to the Account table. It stays null until init runs, so methods that query it before
	 * init depend on an earlier entry point having called init.
	 */
	private DbUtils								mDbUtils;

	/**
	 * HTTP client shared by most requests here. It is created by init; checkOtherAccount also
	 * creates it lazily. oauthRequestImpl sends through a fresh GtarcadeHttp instead.
	 */
	private GtarcadeHttp						mHttpUtils;

	/** 登入监听 */
	private LoginCallback						mCallback;

	/** 欧盟国家选择结果监听 */
	private EUSelectcallback					mEUCallback;

	/** 账号恢复监听 */
	private AccountRestoreCallback				mAccountRestoreCallback;

	/**
	 * Set by the four-argument guestLogin and read later by deviceIdLogin and guestLoginRequest,
	 * which pass it to Tools.isGuestLoginShowLoading. guestRegister also reads it to decide
	 * whether registration failures reach mCallback and monitoring.
	 */
	private boolean								isOauthGuestLogin			= false;

	/** 是否已经进行了权限检测 */
	private boolean								hasCheck					= true;

	/**
	 * Private so that getInstance is the only way to obtain the shared instance and its shared
	 * callback fields.
	 */
	private LoginManager() {}

	/**
	 * Storage permission test used by the guest branch of oauthLogin. From Android 10 (API 29) on
	 * it reports granted without asking; below that it checks WRITE_EXTERNAL_STORAGE.
	 */
	private boolean checkPermission(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			return true;
		}

		return PermissionCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Builds the body of the verify request and returns the sequence number it used. For an
	 * "autologin" type the session id and key come from the given Account; for any other type they
	 * come from preferences. The caller keeps the returned number and persists it only after a
	 * successful reply.
	 */
	private int completeVerifyParams(Context context, RequestParams params, Account account,
			String loginType) {

		// The request sequence is one past the stored value. For example, a stored 4 sends 5, and
		// verify writes 5 back through saveVerifySession only after a successful reply, so a
		// failed verify leaves 4 in place.
		int sequence = PreferenceTools.getInt(context, "sequence") + 1;

		/** 如果是自动登录sessionId使用的是account里面的sessionId */
		String sessionId = "autologin".equals(loginType) ? account.getSessionId()
				: PreferenceTools.getString(context, "sessionId");

		params.addBodyParameter("sessionId", sessionId);
		params.addBodyParameter("sequence", String.valueOf(sequence));
		params.addBodyParameter("os", Tools.getAndroidVerion());
		params.addBodyParameter("device_id", Tools.getDeviceId(context));
		params.addBodyParameter("device_info", Tools.getDeviceInfo(context));

		GameConfig config = SdkManager.getInstance().getConfig();

		String channelID = config != null ? config.getChannel() : null;
		GtaLog.d(new StringBuilder("config = ")
				.append(config)
				.append(" ,channelID = ")
				.append(channelID)
				.toString());

		// channel_id is sent only when the game config exists and has a non-empty channel;
		// otherwise the parameter is left out entirely.
		if (!TextUtils.isEmpty(channelID)) {
			params.addBodyParameter("channel_id", channelID);
		}

		/** 如果是自动登录sessionKey使用的是account里面的sessionKey */
		String sessionKey = "autologin".equals(loginType) ? account.getSessionKey()
				: PreferenceTools.getString(context, "sessionKey");

		// completeQueue and completeRequest run after every body parameter has been added, so they
		// see the full parameter set. completeRequest receives the session key chosen just above.
		Tools.completeQueue(params);
		Tools.completeRequest(params, sessionKey);

		// The counter is not saved here, so two verify calls made before either reply would both
		// send the same sequence.
		return sequence;
	}

	/**
	 * 显示额外动作
	 * 
	 * @param context 上下文
	 * @param action action
	 * @param isNeedGuestCheckUpdate 是否需要检测更新在游客登录状态下
	 */
	private void excuteAction(Context context, Action action, boolean isNeedGuestCheckUpdate) {
		// A null action does nothing. When guest update checking is requested, the action asks for
		// an upgrade and the config enables guest login loading, the guest upgrade screen is shown
		// and the method returns, so a bulletin in the same action is skipped.
		if (action != null) {
			if (isNeedGuestCheckUpdate && action.showUpgrade()
					&& SdkManager.getInstance().getConfig() != null
					&& SdkManager.getInstance().getConfig().isGuestLoginLoading()) {
				UiManager.getInstance().guestUpgrade(context);
				return;
			}

			if (action.showBulletin()) {
				showBulletin(context, action);
			}
		}
	}

	/**
	 * Lazy singleton creation. The method is synchronized so that two threads calling it at once
	 * cannot create two managers with separate callback state.
	 */
	public final static synchronized LoginManager getInstance() {
		if (sLoginManager == null) {
			sLoginManager = new LoginManager();
		}
		return sLoginManager;
	}

	/**
	 * Copies the login fields of a restore reply into a new Session for the restore callback.
	 * Fields AccountData does not carry, such as sequence and action, stay at their Session
	 * defaults. A null input gives null.
	 */
	private Session getRestoreSession(AccountData data) {
		if (data == null) {
			return null;
		}
		Session session = new Session();
		session.setSessionId(data.getSessionId());
		session.setSessionKey(data.getSessionKey());
		session.setToken(data.getToken());
		session.setUuid(data.getUuid());
		session.setLoginTs(data.getLoginTs());
		session.setUserName(data.getUsername());
		session.setIsResetLock(data.getIs_reset_lock());
		session.setChildrenAccount(data.getChildrenAccount());
		return session;
	}

	/**
	 * 上报埋点使用
	 * 
	 * @param loginType
	 * @return
	 */
	private RetryProgressRequestCallback.OtherLoginType getType(String loginType) {
		// Maps a login type string to the analytics enum expected by RetryProgressRequestCallback.
		// For example, "googleplay" maps to PGS, and any unlisted string such as "gta" yields
		// null, which is passed through unchanged.
		if ("facebook".equals(loginType)) {
			/** FACEBOOK */
			return RetryProgressRequestCallback.OtherLoginType.FACEBOOK;
		} else if ("googlenew".equals(loginType)) {
			/** GOOGLE */
			return RetryProgressRequestCallback.OtherLoginType.GOOGLE;
		} else if ("twitter".equals(loginType)) {
			/** TWITTER */
			return RetryProgressRequestCallback.OtherLoginType.TWITTER;
		} else if ("dmm".equals(loginType)) {
			/** DMM */
			return RetryProgressRequestCallback.OtherLoginType.DMM;
		} else if ("googleplay".equals(loginType)) {
			/** PGS */
			return RetryProgressRequestCallback.OtherLoginType.PGS;
		} else if ("naver".equals(loginType)) {
			/** NAVER */
			return RetryProgressRequestCallback.OtherLoginType.NAVER;
		} else if ("huaweilogin".equals(loginType)) {
			/** HUAWEI */
			return RetryProgressRequestCallback.OtherLoginType.HUAWEI;
		} else if ("vk".equals(loginType)) {
			/** VK */
			return RetryProgressRequestCallback.OtherLoginType.VK;
		} else {
			return null;
		}
	}

	/**
	 * Links the local guest account to the device id from Tools.getShumeiId, at most once per
	 * successful bind. It returns early when the id is empty, the bind flag is already set, both
	 * device-id switches are off, or no guest row exists. It is called after successful verify and
	 * guest logins.
	 */
	private void guestAccountBindDeviceId(final Context context) {
		GtaLog.d("绑定设备id");
		final String duMeiId = Tools.getShumeiId(context);
		if (TextUtils.isEmpty(duMeiId)) {
			GtaLog.d("数美id为空");
			return;
		}
		boolean isGuestAccountBind = PreferenceTools.getBoolean(
				context,
				"gta_account",
				"guest_account_bind_deviceid");
		// The flag is written true only after a successful deviceGuest reply. deviceIdLogin resets
		// it to false on some statuses, which lets this method try again later.
		if (isGuestAccountBind) {
			/** 该设备已经绑定过游客账号了 */
			GtaLog.d("该设备已绑定过游客账号:" + isGuestAccountBind);
			return;
		}

		// It returns only when both switches are off; either device-id login or guest binding
		// being on is enough to continue.
		if (!Tools.isOpenDeviceIdLogin()
				&& !Tools.isOpenGuestBindDeviceId()) {
			GtaLog.d("未开启设备id(数美id)登录: "
					+ Tools.isOpenDeviceIdLogin() + " ,且未开启游客账号绑定设备id(数美id): "
					+ Tools.isOpenGuestBindDeviceId());
			/**
			 * 不能进行设备id(数美id)登录和游客默认绑定设备id(数美id)则直接返回
			 */
			return;
		}

		try {
			// Rows with type 0 are the guest accounts; saveAccount is given type 0 for guest and
			// device logins.
			Account account = mDbUtils.findFirst(Selector
					.from(Account.class)
					.where(WhereBuilder.b("type", "=", 0)));
			GtaLog.d("应用内存中的guestAccount:" + account);
			if (account == null) {
				GtaLog.d("未查询到guestAccount");
				return;
			}

			final String guestUserName = account.getUsername();

			// init is called here to make sure mHttpUtils exists for the request below.
			init(context);

			RequestParams params = new RequestParams();
			params.addBodyParameter("username", account.getUsername());
			params.addBodyParameter("password", account.getPassword());
			params.addBodyParameter("third_device_id", duMeiId);
			params.addBodyParameter("device_id", Tools.getDeviceId(context));
			params.addBodyParameter("elvano_id", PreferenceTools
					.getSaveString(context, "yzid_sp_name", "elvano_id"));
			params.addBodyParameter("os", Tools.getAndroidVerion());
			// This request uses the completeRequest overload without a session key, unlike verify
			// and the activation calls.
			Tools.completeRequest(params);

			GtaAnalysisUtils.getInstance()
					.reportSecond("DeviceBind", "设备绑定", "10.8");
			GtaAnalysisUtils.getInstance()
					.reportThird("DeviceGuest", "请求设备绑定接口", "10.8.1");

			mHttpUtils.sendRequest(
					HttpMethod.POST,
					"https://login.service.example/sdk/v6/deviceGuest",
					params,
					new RetryProgressRequestCallback<BaseResponse>(
							context,
							false,
							HttpMethod.POST,
							"https://login.service.example/sdk/v6/deviceGuest",
							params) {

						@Override
						public void onFailure(HttpException e, String msg) {
							GtaLog.i("guestAccountBindDeviceId onFailure error:" + e.getMessage());
							super.onFailure(e, msg);
						}

						@Override
						public void onFailure2(HttpException e, String msg) {
							GtaLog.i("guestAccountBindDeviceId onFailure2 error:"
									+ e.getMessage());
							super.onFailure2(e, msg);
							GtaMonitorUtils.getInstance().reportMonitor(
									"guestBindDeviceIdFailed",
									"游客设备关联设备id(数美id)失败",
									e.getExceptionCode(),
									msg);
						}

						@Override
						public void onSuccess(BaseResponse response) {
							super.onSuccess(response);
							// A null reply counts as a failed bind. It is reported but leaves the
							// bind flag unset, so the bind is attempted again on the next
							// successful login.
							if (response == null) {
								GtaAnalysisUtils.getInstance().reportThird(
										"DeviceGuestFailture",
										"设备绑定失败",
										"10.8.3");
								GtaMonitorUtils.getInstance().reportMonitor(
										"guestBindDeviceIdFailed",
										"游客设备关联设备id(数美id)失败",
										-1,
										"游客设备关联设备id(数美id)失败,服务端返回的response为空");
								return;
							}

							GtaLog.i("guestAccountBindDeviceId onSuccess:"
									+ response.getStatus() + "|" + response.getDesc());
							if (response.isSuccess()) {
								GtaLog.i(new StringBuilder("游客账号绑定设备成功 userName: ")
										.append(guestUserName)
										.append(" ,shumeiId: ")
										.append(duMeiId)
										.toString());
								// Persisting true here is what makes later calls return early at
								// the flag check.
								PreferenceTools.createSaveBoolean(
										context,
										"gta_account",
										"guest_account_bind_deviceid",
										true);
								GtaAnalysisUtils.getInstance()
										.reportThird(
												"DeviceGuestSuccess",
												"设备绑定成功",
												"10.8.2");
							} else {
								GtaAnalysisUtils.getInstance().reportThird(
										"DeviceGuestFailture",
										"设备绑定失败",
										"10.8.3");
								GtaMonitorUtils.getInstance().reportMonitor(
										"guestBindDeviceIdFailed",
										"游客设备关联设备id(数美id)失败",
										response.getStatus(),
										response.getDesc());
								// Status 11 is the one failure status that changes the login
								// state: the current login is logged out and the continue-login
								// screen is opened.
								if (response.getStatus() == 11) {
									GtaLog.i("");
									LogoutManager.getInstance().logout(context, false);
									continueLoginUi(context);
								}
							}
						}
					});
		} catch (Exception e) {
			GtaLog.d("游客账号绑定设备id(数美id)异常");
		}
	}

	/**
	 * 请求判断是否已激活
	 * 
	 * @param context
	 * @param session
	 * @param listener
	 */
	private void ifActivationRequest(final Context context, Session session,
			final OnCommonListener listener) {
		// Asks the server whether the session is activated and reports through listener.
		// onSuccess(0) means status 0 with an ok payload. onSuccess(-1) means status 0 without
		// one. onFailed receives the server status, or Errors.DATA for an HTTP failure or a null
		// reply. loginSuccess reads 0 as activated and anything else as show the activation
		// screen.
		init(context);

		RequestParams params = new RequestParams();
		params.addBodyParameter("sessionId", session.getSessionId());

		String sessionKey = PreferenceTools
				.getString(context, "sessionKey");
		// Signed with the session key stored in preferences, so saveSession or saveVerifySession
		// must have run before this request.
		Tools.completeRequest(params, sessionKey);

		mHttpUtils
				.sendRequest(
						HttpMethod.POST,
						"https://login.service.example/sdk/v6/checkActivation",
						params,
						new RequestCallBack<ActivationCodeResponse>() {

							@Override
							public void onFailure(HttpException e, String msg) {
								super.onFailure(e, msg);
								GtaLog.d("请求判断是否激活接口失败,"
										+ new StringBuilder("Failed error:")
												.append(e.getMessage())
												.append(", msg:")
												.append(msg)
												.toString());
								listener.onFailed(Errors.DATA, "请求判断是否激活接口失败,"
										+ new StringBuilder("Failed error:")
												.append(e.getMessage())
												.append(", msg:")
												.append(msg)
												.toString());
							}

							@Override
							public void onSuccess(ActivationCodeResponse response) {
								super.onSuccess(response);
								if (response != null) {
									GtaLog.d("请求判断是否激活接口成功,"
											+ new StringBuilder("返回code:")
													.append(response.getStatus())
													.append("|")
													.append(response.getDesc())
													.toString());
									if (response.getStatus() == 0) {
										if (response.getData() != null
												&& response.getData().isOk()) {
											GtaLog.d("请求判断是否激活接口成功,"
													+ new StringBuilder(
															"是否已激活:")
															.append(response
																	.getData()
																	.isOk())
															.toString());
											listener.onSuccess(
													0,
													response.getDesc());
										} else {
											GtaLog.d("请求判断是否激活接口成功,"
													+ new StringBuilder(
															"data数据返回为:")
															.append(response
																	.getData())
															.toString());
											listener.onSuccess(
													-1,
													response.getDesc());
										}
									} else {
										listener.onFailed(response.getStatus(),
												"请求判断是否激活接口成功,"
														+ new StringBuilder(
																"返回code:")
																.append(response
																		.getStatus())
																.append("|")
																.append(response
																		.getDesc())
																.toString());
									}
								} else {
									GtaLog.d("请求判断是否激活接口成功,服务端返回结果为空");
									listener.onFailed(Errors.DATA,
											"请求判断是否激活接口成功,服务端返回结果为空");
								}
							}
						});
	}

	/**
	 * Creates the database access and HTTP client on first use and keeps them. The database helper
	 * receives the application context rather than the calling Activity.
	 */
	private void init(Context context) {
		if (mDbUtils == null) {
			mDbUtils = DbHelper.getInstance().getDbUtils(context.getApplicationContext());
		}
		if (mHttpUtils == null) {
			mHttpUtils = new GtarcadeHttp();
		}
	}

	/**
	 * True unless the config exists and its value is exactly "0". For example, no config gives
	 * true, "1" gives true and "0" gives false. guestLoginRequest shows the login action only when
	 * this is true.
	 */
	private boolean isGuestAutoUpgradeStatus() {
		InitConfig initConfig = SdkConfig.getInstance()
				.getGuestAutoUpgradeStatusConfig();
		return initConfig == null || !"0".equals(initConfig.getValue());
	}

	/**
	 * Finds the Account row whose uuid matches the session and makes it the SDK's login account,
	 * even when the result is null. On DbException the login account is left as it was and null is
	 * returned.
	 */
	private Account loadLoginAccount(Session session) {
		try {
			Account account = mDbUtils.findFirst(
					Selector.from(Account.class).where(
							WhereBuilder.b("uuid", "=", session.getUuid())));
			SdkConfig.getInstance().setLoginAccount(account);
			return account;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Opens the Gtarcade login model, passing the page to open, whether a close button is shown
	 * and whether a success should be reported as a switch. CLEAR_TOP reuses an existing
	 * SdkActivity in the task.
	 */
	private void loginGtarcadeImpl(Context context, boolean showClose, boolean isSelfSingleLogin,
			String goToPage) {
		init(context);
		Intent intent = a_2.b(context, SdkActivity.class,
				"model",
				"com.elvano.sdk.gtarcade.module.login.GtarcadeLoginModelNew");
		intent.putExtra("go_to_page", goToPage);
		intent.putExtra("show_close", showClose);
		intent.putExtra("is_self_single_login", isSelfSingleLogin);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * Start route when no usable account exists: EU region selection first, then the user
	 * agreement if Tools.judgeGtaAgreementCode asks for it, and the plain login screen otherwise.
	 */
	private void noAccountStart(final Context context) {
		if (Tools.isJumpEU()) {
			selectRegion(context);
		} else if (Tools.judgeGtaAgreementCode(context)) {
			UiManager.getInstance().userAgreement(context);
		} else {
			loginUi(context);
		}
	}

	/**
	 * 第三方登录
	 * 
	 * @param context
	 * @param isSwitchAccount
	 * @param user
	 */
	private void oauthRequestImpl(final Context context, final boolean isSwitchAccount,
			final OAuthUser user) {
		// Exchanges a third-party identity for a session. It sends the third party's user id, type
		// name and token as open_id, open_name and other_ext. On success it replaces any previous
		// third-party login, saves the account and session, closes the SdkActivity and reports
		// success. When isSwitchAccount is set, the success is reported as a switch unless the
		// activation check runs first.
		init(context);
		RequestParams params = new RequestParams();
		params.addBodyParameter("open_id", user.getUserId());
		params.addBodyParameter("type", "4");// 第三方
		params.addBodyParameter("open_name", user.getOAuthTypeName());
		params.addBodyParameter("other_ext", user.getToken());

		/** 修改品渠 */
		GameConfig config = SdkManager.getInstance().getConfig();
		String channelID = config != null ? config.getChannel() : null;
		GtaLog.d(new StringBuilder("config = ")
				.append(config)
				.append(" ,channelID = ")
				.append(channelID).toString());
		if (!TextUtils.isEmpty(channelID)) {
			params.addBodyParameter("channel_id", channelID);
		}

		// 上报埋点使用
		final String loginType = user.getOAuthTypeName();
		final int type = user.getType();

		params.addBodyParameter("device_info", Tools.getDeviceInfo(context));
		Tools.completeQueue(params);
		Tools.completeRequest(params);
		// A new GtarcadeHttp is created per call here instead of using mHttpUtils, so this path
		// does not depend on init having built the shared client.
		new GtarcadeHttp().sendRequest(
				HttpMethod.POST,
				"https://login.service.example/sdk/v6/otherAuth",
				params,
				new RetryProgressRequestCallback<SessionResponse>(
						context,
						getType(user.getOAuthTypeName()),
						Tools.getString(context, "gta_logging"),
						HttpMethod.POST,
						"https://login.service.example/sdk/v6/otherAuth",
						params) {

					@Override
					public void onCancelled() {
						super.onCancelled();
						loginCancel(loginType);
					}

					@Override
					public void onSuccess(SessionResponse response) {
						super.onSuccess(response);
						GtaLog.i("oauthRequestImpl onSuccess");
						// When the account is marked deleted, the restore screen takes over. After
						// a restore, this same callback's onSuccess runs again with the restored
						// session.
						if (accountDelete(context, response, this)) {
							return;
						}
						// With a null account, accountGone only shows the server message; nothing
						// is deleted locally before the failure is reported.
						if (accountGone(context, response, null)) {
							loginFailed(Errors.DATA, response.getDesc());
							return;
						}
						Session session = response != null ? response.getSession() : null;
						if (response != null && response.isSuccess() && session != null) {
							// Recording a successful "googleplay" login changes how
							// checkOtherAccount reacts later: it opens the login screen instead of
							// the PGS bind suggestion.
							if ("googleplay".equals(loginType)) {
								PreferenceTools.createSaveBoolean(context, "gta_play_game_data", "ever_login_pgs", true);
							}
							LogoutManager.getInstance().logoutOAthAccount();
							try {
								// A database failure is only logged. The session is still saved
								// and success is still reported, so the login account may then
								// come from an older row or be null.
								saveOAuthAccount(session, user);
							} catch (DbException e) {
								GtaLog.i("oauthRequestImpl DbException:" + e.getLocalizedMessage());
							}
							// 保存session
							saveSession(context, session);
							AuthInfo authInfo = new AuthInfo(
									session.getToken(),
									session.getUuid(),
									session.getLoginTs());
							authInfo.setAccountType(type);
							authInfo.setChildrenAccount(session.getChildrenAccount());
							if (context instanceof SdkActivity) {
								// The exit flag is set before finishing the activity, so whatever
								// reads LOGIN_MODEL_EXIT sees the new value once the screen
								// closes.
								Constants.LOGIN_MODEL_EXIT = 1;
								((SdkActivity) context).finish();
							}
							loginSuccess(context, session, authInfo, isSwitchAccount);
							excuteAction(context, session.getAction(), false);
						} else {
							// A null reply is reported with status -1 so monitoring still gets a
							// code.
							int status = response != null ? response.getStatus() : -1;
							reportLoginFailed("第三方登录返回失败,login_type:" + type
									+ " open_id:" + user.getUserId(), type, status);
							loginFailed(loginType);
						}
					}

					@Override
					public void onFailure2(HttpException e, String msg) {
						super.onFailure2(e, msg);
						GtaLog.i("oauthRequestImpl onFailure2 error:" + e.getMessage());
						GtaLog.i("oauthRequestImpl onFailure2 msg:" + msg);
						/** 第三方登录 */
						int errorCode = e.getExceptionCode();
						// Third-party type codes outside those reportMonitorError maps are
						// reported with an empty platform name and error code.
						reportMonitorError(type, 0, errorCode,
								"第三方登录请求失败," + msg + e.getMessage());

						reportLoginFailed("第三方登录请求令牌失败,login_type:" + type
								+ " open_id:" + user.getUserId(),
								type, errorCode);
						loginFailed(loginType);
					}
				});
	}

	/**
	 * 根据uuid查询本地账号,如果是游客账号则删除
	 * 
	 * @param context
	 *            上下文
	 * @param uuid
	 *            用户uuid
	 */
	private void queryGuestByUuid(final Context context, String uuid) {
		// Deletes the guest backup for the account with this uuid through Tools.deleteGuest when
		// that account is a guest; the database row itself is left in place. A DbException is
		// reported to mCallback as -1.
		Account account;
		try {
			account = mDbUtils.findFirst(Selector
					.from(Account.class)
					.where(WhereBuilder.b("uuid", "=", uuid)));
			if (account != null && account.isGuest()) {
				// DB中存在该游客账号，则删除。
				Tools.deleteGuest(context, account.getUsername());
			}
		} catch (DbException e) {
			mCallback.onFailed(-1, "DbException");
			e.printStackTrace();
		}

	}

	/**
	 * Handles statuses 201 and 203 by throwing away the local guest identity and starting a fresh
	 * guest login. All type-0 rows and the named guest backup are removed, then guestLogin runs
	 * with hasCheck true. It returns true when it took over. A DbException returns false, so the
	 * caller continues with its normal failure handling.
	 */
	private boolean reRegisterIfAccountExist(Context context, LoginCallback callback,
			SessionResponse response, String username) {
		if (response != null
				&& (response.getStatus() == 201 || response
						.getStatus() == 203)) {
			try {
				mDbUtils.delete(Account.class,
						WhereBuilder.b("type", "=", 0));
				Tools.deleteGuest(context, username);
				guestLogin(context, true, callback);
				return true;
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * 自动登录失败上报埋点信息
	 * 
	 * @param account
	 * @param msg
	 * @param code
	 */
	private void reportAutoLoginFailed(Account account, String msg, int code) {
		GtaAnalysisUtils.getInstance().reportFirst(
				"LoginFailed", "登录失败",
				"4", msg);
		GtaAnalysisUtils.getInstance().reportSecond(
				"AutoLoginFailed", "自动登录失败",
				"4.2", msg);

		GtaMonitorUtils.getInstance().reportMonitor(
				"AutoLoginFailed", "自动登录失败", code, msg);
		reportMonitorError(5, 1, code, msg);

		if (account.getType() == 2) {
			GtaAnalysisUtils.getInstance().reportThird(
					"AutoFbFailed", "服务端返回自动FB登录失败",
					"4.2.3", msg);
		} else if (account.getType() == 4) {
			GtaAnalysisUtils.getInstance().reportThird(
					"AutoGoogleFailed", "服务端返回自动Google登录失败",
					"4.2.4", msg);
		} else if (account.getType() == 3) {
			GtaAnalysisUtils.getInstance().reportThird(
					"AutoTwitterFailed", "服务端返回自动Twitter登录失败",
					"4.2.5", msg);
		} else if (account.getType() == 0) {
			GtaAnalysisUtils.getInstance().reportThird(
					"AutoGuestFailed", "服务端返回自动游客登录失败",
					"4.2.1", msg);
		} else if (account.getType() == 1) {
			GtaAnalysisUtils.getInstance().reportThird(
					"AutoGtaFailed", "服务端返回自动GTA登录失败",
					"4.2.2", msg);
		} else if (account.getType() == 7) {
			GtaAnalysisUtils.getInstance().reportThird(
					"AutoDmmFailed", "服务端返回自动Dmm登录失败",
					"4.2.8", msg);
		} else if (account.getType() == 9) {
			GtaAnalysisUtils.getInstance().reportThird(
					"AutoNaverFailed", "服务端返回自动Naver登录失败",
					"4.2.9", msg);
		} else if (account.getType() == 11) {
			GtaAnalysisUtils.getInstance().reportThird(
					"AutoVKFailed", "服务端返回自动VK登录失败",
					"4.2.10", msg);
		} else if (account.getType() == 10) {
			GtaAnalysisUtils.getInstance().reportThird(
					"AutoHuaweiFailed", "服务端返回自动Huawei登录失败",
					"4.2.11", msg);
		}
	}

	/**
	 * 登录失败上报埋点信息
	 * 
	 * @param msg
	 * @param type
	 * @param code
	 */
	private void reportLoginFailed(String msg, int type, int code) {
		// Reports a failed interactive login. It reuses the third-level event names of the
		// automatic-login report for the same type codes, and sends no third-level event for other
		// types.
		GtaAnalysisUtils.getInstance().reportFirst(
				"LoginFailed", "登录失败",
				"4");
		GtaAnalysisUtils.getInstance().reportSecond(
				"NormalLoginFailed", "普通登录失败",
				"4.3", msg);

		GtaMonitorUtils.getInstance().reportMonitor(
				"ThirdLoginFailed", "第三方登录失败", code, msg);

		if (type == 2) {
			GtaAnalysisUtils.getInstance().reportThird(
					"AutoFbFailed", "服务端返回自动FB登录失败",
					"4.2.3", msg);
		} else if (type == 4) {
			GtaAnalysisUtils.getInstance().reportThird(
					"AutoGoogleFailed", "服务端返回自动Google登录失败",
					"4.2.4", msg);
		} else if (type == 3) {
			GtaAnalysisUtils.getInstance().reportThird(
					"AutoTwitterFailed", "服务端返回自动Twitter登录失败",
					"4.2.5", msg);
		} else if (type == 0) {
			GtaAnalysisUtils.getInstance().reportThird(
					"AutoGuestFailed", "服务端返回自动游客登录失败",
					"4.2.1", msg);
		} else if (type == 1) {
			GtaAnalysisUtils.getInstance().reportThird(
					"AutoGtaFailed", "服务端返回自动GTA登录失败",
					"4.2.2", msg);
		} else if (type == 7) {
			GtaAnalysisUtils.getInstance().reportThird(
					"AutoDmmFailed", "服务端返回自动Dmm登录失败",
					"4.2.8", msg);
		} else if (type == 9) {
			GtaAnalysisUtils.getInstance().reportThird(
					"AutoNaverFailed", "服务端返回自动Naver登录失败",
					"4.2.9", msg);
		} else if (type == 11) {
			GtaAnalysisUtils.getInstance().reportThird(
					"AutoVKFailed", "服务端返回自动VK登录失败",
					"4.2.10", msg);
		} else if (type == 10) {
			GtaAnalysisUtils.getInstance().reportThird(
					"AutoHuaweiFailed", "服务端返回自动Huawei登录失败",
					"4.2.11", msg);
		}
	}

	/**
	 * Builds one monitor record from an auth type and a failure kind, where 0 means the request
	 * failed and 1 means the reply reported failure. For example, authType 1 with callbackType 0
	 * gives excCode "100114" and the title "Gta登录接口请求失败". Unknown auth types leave the platform,
	 * code and action empty.
	 */
	private void reportMonitorError(int authType, int callbackType, int errorCode, String errorMsg) {
		GtaLog.i(new StringBuilder("authType:").append(authType)
				.append(",errorType:").append(callbackType)
				.append(",errorCode:").append(errorCode)
				.append(",errorMsg:").append(errorMsg)
				.toString());

		String requestErrorCode = "";
		String callbackErrorCode = "";
		String errorName = "", plateName = "", action = "", excCode = "";
		if (authType == 2) {
			requestErrorCode = "100117";
			callbackErrorCode = "100118";
			errorName = "Facebook";
			plateName = "fb";
		} else if (authType == 4) {
			requestErrorCode = "100120";
			callbackErrorCode = "100121";
			errorName = "Google";
			plateName = "google";
		} else if (authType == 7) {
			requestErrorCode = "100123";
			callbackErrorCode = "100124";
			errorName = "DMM";
			plateName = "dmm";
		} else if (authType == 1) {
			requestErrorCode = "100114";
			callbackErrorCode = "100115";
			errorName = "Gta";
			plateName = "gta";
		} else if (authType == 0) {
			requestErrorCode = "100111";
			callbackErrorCode = "100112";
			errorName = "游客";
			plateName = "guest";
		} else if (authType == 5) {
			requestErrorCode = "100126";
			callbackErrorCode = "100127";
			errorName = "小登";
			plateName = "fast_login";
		}
		/** 未知的登录类型不区分请求失败(0)和返回失败(1) */
		if (!TextUtils.isEmpty(plateName)) {
			if (callbackType == 0) {
				excCode = requestErrorCode;
				action = "请求";
			} else if (callbackType == 1) {
				excCode = callbackErrorCode;
				action = "返回";
			}
		}

		MonitorData monitorData = new MonitorData.Builder(plateName, "server", "developer")
				.excCode(excCode)
				.excThirdCode(String.valueOf(errorCode))
				.excTitle(errorName + "登录接口" + action + "失败")
				.excDesc(errorName + "登录接口" + action + "失败,code=" + errorCode)
				.excDetail("失败详情：,msg=" + errorMsg)
				.build();
		MonitorUtils.getInstance().report(monitorData);
	}

	/**
	 * 保存登录信息
	 * 
	 * @param session session
	 * @param user user
	 * @throws com.elvano.android.framework.exception.DbException 异常
	 */
	private void saveAccount(Session session, User user, int accountType) throws DbException {
		// Stores the credentials and session of a login as an Account row of the given type, with
		// the login time set to now. A null session is a no-op. A DbException from the lookup or
		// the save goes to the caller.
		if (session == null) {
			return;
		}

		Account account = new Account();
		account.setType(accountType);

		account.setUsername(user.getUsername());
		account.setPassword(user.getPassword());

		account.setUuid(session.getUuid());
		account.setChildrenAccount(session.getChildrenAccount());
		account.setSessionId(session.getSessionId());
		account.setSessionKey(session.getSessionKey());

		account.setLoginTime(System.currentTimeMillis());

		Account tabelAccount = mDbUtils.findFirst(Selector.from(Account.class)
				.where(WhereBuilder.b("uuid", "=", session.getUuid())));
		// Reusing the id of the row with the same uuid makes saveOrUpdate update that row rather
		// than add a second row for the same account.
		if (tabelAccount != null) {
			account.setId(tabelAccount.getId());
		}

		// The in-memory login account is set before the save, so it reflects this login even when
		// saveOrUpdate throws.
		SdkConfig.getInstance().setLoginAccount(account);
		mDbUtils.saveOrUpdate(account);
	}

	/**
	 * 保存登录信息
	 * 
	 * @param session 登录返回的session信息
	 */
	private boolean saveAccountToDb(Session session) {
		// Used by verify: it only refreshes the login time of an existing row for the session uuid
		// and makes it the login account. It returns false when no row exists or the database
		// fails, and verify then sends the user back to the login screen.
		try {
			Account account = loadLoginAccount(session);
			if (account != null) {
				account.setLoginTime(System.currentTimeMillis());
				mDbUtils.saveOrUpdate(account);
				SdkConfig.getInstance().setLoginAccount(account);
				return true;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 保存第三方登录信息
	 * 
	 * @param session session
	 * @param user user
	 * @throws DbException 异常
	 */
	private void saveOAuthAccount(Session session, OAuthUser user) throws DbException {
		// Same reuse-by-uuid save as saveAccount, but for third-party logins. It stores the
		// third-party token and user id, uses the display name as username and sets no password.
		if (session == null) {
			GtaLog.d("saveOAuthAccount session is null");
			return;
		}

		Account account = new Account();
		account.setType(user.getType());
		account.setAuthToken(user.getToken());
		account.setAuthUser(user.getUserId());
		account.setUsername(user.getShowName());
		account.setUuid(session.getUuid());
		account.setSessionId(session.getSessionId());
		account.setSessionKey(session.getSessionKey());
		account.setLoginTime(System.currentTimeMillis());

		Account tabelAccount = mDbUtils.findFirst(Selector.from(Account.class)
				.where(WhereBuilder.b("uuid", "=", session.getUuid())));
		if (tabelAccount != null) {
			account.setId(tabelAccount.getId());
		}

		GtaLog.d("saveOAuthAccount account is " + account.toString());
		SdkConfig.getInstance().setLoginAccount(account);
		mDbUtils.saveOrUpdate(account);
	}

	/**
	 * 直接保存session信息
	 * 
	 * @param context 上下文
	 * @param session session
	 */
	private void saveSession(Context context, Session session) {
		if (session == null) {
			return;
		}
		// Everything PreferenceTools.clear removes is wiped before the new session values are
		// written, so no value from a previous login survives alongside them.
		PreferenceTools.clear(context);

		PreferenceTools.saveString(context, "sessionId",
				session.getSessionId());
		PreferenceTools.saveString(context, "sessionKey",
				session.getSessionKey());
		PreferenceTools.saveInt(context, "sequence", session.getSequence());
		PreferenceTools.saveString(context, "token", session.getToken());
		// loadLoginAccount reads the row by uuid, so callers save the Account row before calling
		// this method to make it the login account.
		loadLoginAccount(session);
	}

	/**
	 * @param context 上下文
	 * @param session session
	 * @param sequence 请求序号
	 */
	private void saveVerifySession(Context context, Session session, int sequence) {
		// Unlike saveSession, this method clears nothing: the stored session id and key stay as
		// they were, and only the sequence sent by verify and the new token are written.
		if (session == null) {
			return;
		}
		PreferenceTools.saveInt(context, "sequence", sequence);
		PreferenceTools.saveString(context, "token", session.getToken());
		loadLoginAccount(session);
	}

	/**
	 * Opens the bulletin model with the action attached; excuteAction calls it when the action
	 * asks for a bulletin.
	 */
	private void showBulletin(Context context, Action action) {
		Intent intent = a_2.b(context, SdkActivity.class,
				"model",
				"com.elvano.sdk.gtarcade.module.login.BulletinModel");
		intent.putExtra("login_action", action);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * Convenience form with no extra data for the success-tips screen.
	 */
	private void verifyUi(Context context, Account account) {
		verifyUi(context, account, null);
	}

	/**
	 * Confirms a web authorization with a code taken from a deep link. It does not call init, so
	 * mHttpUtils must already exist from an earlier call. On success it clears the stored
	 * deep-link code and expiry, shows a confirmation toast for type "1" and closes the
	 * SdkActivity. Otherwise it shows the server message.
	 */
	public void accountAuthorize(final Context context, final String type, final String code,
			final String expireAt) {
		RequestParams params = new RequestParams();
		String sessionKey = "";
		String sessionId = "";

		// 先通过对象取参数
		if (SdkConfig.getInstance().getAccount() != null) {
			sessionId = SdkConfig.getInstance().getAccount().getSessionId();
			sessionKey = SdkConfig.getInstance().getAccount().getSessionKey();
		}

		// 再通过本地取参数
		if (TextUtils.isEmpty(sessionKey) || TextUtils.isEmpty(sessionId)) {
			sessionKey = PreferenceTools.getString(context, "sessionKey");
			sessionId = PreferenceTools.getString(context, "sessionId");
		}

		params.addBodyParameter("device_info", Tools.getDeviceInfo(context));
		params.addBodyParameter("code", code);
		params.addBodyParameter("sessionId", sessionId);
		params.addBodyParameter("type", type);
		params.addBodyParameter("expire_at", expireAt);
		params.addBodyParameter("os", Tools.getAndroidVerion());

		Tools.completeRequest(params, sessionKey);
		mHttpUtils.sendRequest(HttpRequest.HttpMethod.POST,
						"https://login.service.example/sdk/v7/webAuth", params,
						new ProgressRequestCallback<BaseResponse>(context, true) {

							@Override
							public void onSuccess(BaseResponse response) {
								super.onSuccess(response);
								GtaLog.d("response：" + response);
								if (response == null) {
									ToastUtils.show(context, Tools.getString(context,
											"gta_data_exception"));
									return;
								}
								if (response.isSuccess()) {
									SdkConfig.getInstance().setDeepLinkCode(null);
									SdkConfig.getInstance().setDeepLinkExpireAt(null);
									if ("1".equals(type)) {
										ToastUtils.show(context, Tools
												.getString(context,
														"gta_success_back_web_check"));
									}
									if (context instanceof SdkActivity) {
										// Both exit flags are set before finishing, so both the
										// first and the secondary login models can see that login
										// finished.
										Constants.LOGIN_MODEL_EXIT = 1;
										Constants.SECONDARY_LOGIN_MODEL_EXIT = 1;
										((SdkActivity) context).finish();
									}
								} else {
									ToastUtils.show(context, response.getDesc());
								}
							}

							@Override
							public void onFailure(HttpException e, String msg) {
								super.onFailure(e, msg);
								GtaLog.d("");
								ToastUtils.show(context, msg);
							}
						});
	}

	/**
	 * Opens the account-deleted screen with the restore token and end time. A null callback keeps
	 * the previously stored restore callback instead of clearing it.
	 */
	public void accountDelete(final Context context, String restoreToken, String endTime,
			AccountRestoreCallback mCallback) {
		init(context);
		if(mCallback != null) {
			this.mAccountRestoreCallback = mCallback;
		}

		Intent intent = a_2.b(context, SdkActivity.class,
				"model",
				"com.elvano.sdk.gtarcade.module.login.AccountDeleteModel");
		intent.putExtra("restore_token", restoreToken);
		intent.putExtra("end_time", endTime);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * Opens the details page for a deleted account with the same token and end time extras,
	 * without touching any callback.
	 */
	public void accountDeleteDetails(final Context context, String restoreToken, String endTime) {
		init(context);
		Intent intent = a_2.b(context, SdkActivity.class,
				"model",
				"com.elvano.sdk.gtarcade.module.login.AccountDeleteDetailsModel");
		intent.putExtra("restore_token", restoreToken);
		intent.putExtra("end_time", endTime);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * 通过接口回调形式（不展示登录页面，直接登录）
	 * 
	 * @param context 上下文
	 * @param mCallback 回调
	 */
	public void accountLogin(Context context, LoginCallback mCallback) {
		// Logs in without showing the login screen. With no stored session id, or no account row,
		// or a database error, it falls back to a guest login. Otherwise the most recently
		// logged-in account goes to verifyUi.
		init(context);
		this.mCallback = mCallback;
		String saveSessionId = PreferenceTools.getString(context, "sessionId");
		if (TextUtils.isEmpty(saveSessionId)) {
			guestLogin(context, false, mCallback);
		} else {
			Account account = null;
			try {
				account = mDbUtils.findFirst(Selector.from(Account.class).orderBy("login_time",
						true));
			} catch (DbException e) {
			}

			if (account == null) {
				guestLogin(context, false, mCallback);
			} else {
				verifyUi(context, account);
			}
		}
	}

	/**
	 * 账号恢复
	 * 
	 * @param context 上下文
	 * @param restoreToken 恢复令牌
	 */
	public void accountRestore(final Context context, String restoreToken) {
		// Sends the restore token and, on a successful reply with login data, hands the rebuilt
		// Session to mAccountRestoreCallback and closes the calling Activity. It does not call
		// init. Every failure path only reports analytics and leaves the screen open.
		RequestParams params = new RequestParams();
		params.addBodyParameter("restore_token", restoreToken);
		Tools.completeRequestLang(params);

		GtaLog.i("accountRestore onSuccess response:" + params);
		mHttpUtils.sendRequest(HttpRequest.HttpMethod.POST,
						"https://login.service.example/sdk/v6/accountRestore", params,
						new ProgressRequestCallback<AccountRestoreResponse>(context) {

							@Override
							public void onFailure(HttpException e, String msg) {
								GtaLog.i("accountRestore onFailure error:" + e.getMessage());
								GtaAnalysisUtils.getInstance().reportThird(
										"AccountRestoreFailed", "账号恢复失败",
										"10.9.6");
								super.onFailure(e, msg);
							}

							@Override
							public void onSuccess(AccountRestoreResponse response) {
								super.onSuccess(response);
								if (response == null) {
									GtaAnalysisUtils.getInstance().reportThird(
											"AccountRestoreFailed", "账号恢复失败",
											"10.9.6");
									return;
								}

								GtaLog.i("accountRestore onSuccess response:" + response.getData());
								if (response.isSuccess()) {
									AccountRestore data = response.getData();
									AccountData accountData = data != null ? data.getLogin_data()
											: null;
									if (accountData != null) {
										GtaLog.i("accountRestore onSuccess accountData:"
												+ accountData.toString());
										Session session = getRestoreSession(accountData);
										// mAccountRestoreCallback must have been set by an earlier
										// accountDelete call. When the private accountDelete set
										// it, this call re-runs the original login request's
										// onSuccess.
										mAccountRestoreCallback.onSuccess(session);
										GtaAnalysisUtils.getInstance().reportThird(
												"AccountRestoreSuccess",
												"服务端返回账号恢复成功", "10.9.5");
										/** 关闭当前Activity */
										if (context instanceof Activity) {
											((Activity) context).finish();
										}
									} else {
										GtaAnalysisUtils.getInstance().reportThird(
												"AccountRestoreFailed",
												"账号恢复失败", "10.9.6");
									}
								} else {
									GtaAnalysisUtils.getInstance().reportThird(
											"AccountRestoreFailed", "账号恢复失败",
											"10.9.6");
								}
							}
						});
	}

	/**
	 * Opens the activation-code screen with the AuthInfo, so a later successful
	 * activationCodeRequest can report that same login.
	 */
	public void activationCode(Context context, AuthInfo authInfo) {
		Intent intent = a_2.b(context, SdkActivity.class,
				"model",
				"com.elvano.sdk.gtarcade.module.login.ActivationCodeModel");
		intent.putExtra("authInfo", authInfo);

		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * 激活码请求接口
	 * 
	 * @param context 上下文
	 * @param authInfo authInfo
	 * @param activationCode 激活码
	 */
	public void activationCodeRequest(final Context context, final AuthInfo authInfo, String activationCode) {
		// Redeems an activation code with the stored session. Status 0 with an ok payload closes
		// the SdkActivity and reports the saved AuthInfo as a success. Status 0 without one only
		// shows an error toast and leaves the screen open. Any other status reports a failure and
		// shows the server message.
		init(context);
		RequestParams params = new RequestParams();
		params.addBodyParameter("sessionId", PreferenceTools.getString(context,
				"sessionId"));
		params.addBodyParameter("code", activationCode);

		String sessionKey = PreferenceTools.getString(context, "sessionKey");
		Tools.completeRequest(params, sessionKey);

		mHttpUtils
				.sendRequest(HttpMethod.POST,
						"https://login.service.example/sdk/v6/useActivationCode", params,
						new RequestCallBack<ActivationCodeResponse>() {

							@Override
							public void onFailure(HttpException e, String msg) {
								super.onFailure(e, msg);
								if (mCallback != null) {
									mCallback.onFailed(Errors.DATA, msg);
								}
							}

							@Override
							public void onSuccess(ActivationCodeResponse response) {
								super.onSuccess(response);
								if (response != null) {
									GtaLog.d("activationCodeRequest Success:" + response.getStatus()
											+ "|" + response.getDesc());
									if (response.getStatus() == 0) {
										if (response.getData() != null
												&& response.getData().isOk()) {
											/*
											 * 激活成功，关闭激活码页面，调用登录回调方法
											 */
											if (context instanceof SdkActivity) {
												Constants.ACTIVATION_CODE_MODEL_EXIT = 1;
												((SdkActivity) context).finish();
											}
											if (mCallback != null) {
												mCallback.onSuccess(authInfo);
												ToastUtils.show(
														context,
														Tools.getString(context,
																"activation_success"));
											} else {
												GtaLog.d("登录失败, LoginCallback is null");
											}
										} else {
											GtaLog.d(new StringBuilder(
													"确认激活码接口返回结果,激活状态:")
													.append(response.getData() == null ? "null"
															: response.getData().isOk())
													.toString());
											ToastUtils.show(context, Tools.getString(
													context, "activation_code_error"));
										}
									} else {
										/*
										 * 返回错误信息，弹出TOAST提示
										 */
										if (mCallback != null) {
											mCallback.onFailed(Errors.DATA, "登录失败,"
													+ "确认激活码接口返回结果为,"
													+ "code = "
													+ response.getStatus() + "|"
													+ response.getDesc());
										}
										ToastUtils.show(context, response.getDesc());
									}
								} else {
									GtaLog.d("登录失败,确认激活码接口返回结果为空");
									if (mCallback != null) {
										mCallback.onFailed(Errors.DATA, "登录失败,"
												+ "确认激活码接口返回结果为空");
									} else {
										GtaLog.d("登录失败, LoginCallback is null");
									}
								}
							}
						});
	}

	/**
	 * Opens the EU cannot-service screen as a fresh SdkActivity intent with CLEAR_TOP.
	 */
	public void cannotService(Context context) {
		init(context);

		Intent intent = new Intent(context, SdkActivity.class);
		intent.putExtra("model",
				"com.elvano.sdk.gtarcade.module.login.EuCannotServiceModel");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * 检查第三方账号
	 * 
	 * @param context
	 * @param loginThirdUser
	 */
	public void checkOtherAccount(final Activity context, final OAuthUser loginThirdUser) {
		// Asks the server how to proceed with a third-party identity. Type 0 opens the PGS bind
		// suggestion if no PGS login was ever recorded, and the login screen otherwise. Type 1
		// runs a PGS sign-in and then oauthRequest. Other types do nothing.
		RequestParams params = new RequestParams();

		params.addBodyParameter("open_id", loginThirdUser.getUserId());
		params.addBodyParameter("open_name", loginThirdUser.getOAuthTypeName());
		params.addBodyParameter("other_ext", loginThirdUser.getToken());
		params.addBodyParameter("device_id", Tools.getDeviceId(context));
		if ((SdkManager.getInstance().getConfig() != null)
				&& !TextUtils.isEmpty(SdkManager.getInstance().getConfig().getChannel())) {
			params.addBodyParameter("channel_id",
					SdkManager.getInstance().getConfig().getChannel());

		}

		GameConfig gameConfig = SdkManager.getInstance().getConfig();
		// The config is checked after it has already been read for channel_id. A missing config
		// ends the flow with loginFailed before any request is sent.
		if (gameConfig == null) {
			loginFailed("CHECK_OTHER_ACCOUNT: config is null");
			return;
		}
		// This request is signed with the game's app key, not a session key, because it can run
		// before any session exists.
		Tools.completeRequest(params, gameConfig.getAppKey());
		GtaLog.d(new StringBuilder("request H.CHECK_OTHER_ACCOUNT:params= ").append(params)
				.toString());
		// Created lazily here because this entry point does not call init.
		if (mHttpUtils == null) {
			mHttpUtils = new GtarcadeHttp();
		}

		mHttpUtils.sendRequest(HttpRequest.HttpMethod.POST,
						"https://login.service.example/sdk/v6/otherCheck",
						params,
						new ProgressRequestCallback<CheckOtherAccountResponse>(context) {

							@Override
							public void onFailure(HttpException e, String msg) {
								super.onFailure(e, msg);
								GtaLog.i("onFailure" + msg);
								loginFailed("CHECK_OTHER_ACCOUNT: " + msg);
							}

							@Override
							public void onSuccess(CheckOtherAccountResponse checkAccountResponse) {
								super.onSuccess(checkAccountResponse);
								if (checkAccountResponse == null) {
									loginFailed("CHECK_OTHER_ACCOUNT: response is null");
									ToastUtils.show(context, Tools.getString(context,
											"gta_data_exception"));
									return;
								}

								GtaLog.d(new StringBuilder("H.CHECK_OTHER_ACCOUNT response:")
										.append("  status：").append(checkAccountResponse.getStatus())
										.append("    ")
										.append(checkAccountResponse.getDesc())
										.toString());

								if (checkAccountResponse.getStatus() == 0) {
									if (checkAccountResponse.getData() == null) {
										loginFailed("CHECK_OTHER_ACCOUNT: data is null");
										ToastUtils.show(context, Tools.getString(context,
												"gta_data_exception"));
										return;
									}
									int type = checkAccountResponse.getData().getType();
									if (type == 0) {
										/** 判断SP中是否有登录过PGS的标志 */
										boolean isEverLogin = PreferenceTools.getBoolean(context,
												"gta_play_game_data", "ever_login_pgs");
										GtaLog.i("everLogin" + isEverLogin);
										if (!isEverLogin) {
											/** 没登录过PGS,弹出绑定PGS提示框 */
											BindManager.getInstance().PGSBindSuggestUi(context);
										} else {
											/** 之前登录过PGS,弹出登录窗口 */
											LoginManager.getInstance().loginUi(context);
										}
									} else if (1 == type) {
										/** pgs方式重新登陆 */
										PGSManager.getInstance().login(context, new LoginThirdCallback() {

											@Override
											public void onSuccess(OAuthUser loginThirdUser) {
												/** 如果pgs取token成功 ,直接发起登录 */
												LoginManager.getInstance()
														.oauthRequest(context, loginThirdUser);
											}


											@Override
											public void onFilure(String msg) {
												LoginManager.getInstance().loginFailed(
														"request pgs token failed");
											}
										});

									}
								} else {
									/** 账号不可使用 */
									loginFailed("CHECK_OTHER_ACCOUNT: "
											+ checkAccountResponse.getStatus());
									ToastUtils.show(context, checkAccountResponse.getDesc());
								}
							}
						});
	}

	/**
	 * 权限检测结束
	 */
	public void checkPermissionEnd(Context context, User user, boolean isGuest) {
		// Called when the storage permission flow ends. A guest account is first written to the SD
		// card; then the guest login runs with the current mCallback.
		if (isGuest) {
			/**
			 * 将获取到的游客账号存在sdcard
			 */
			Tools.setGuestAccountToSD(context, user);
		}

		/**
		 * 游客登录
		 */
		guestLoginRequest(context, user, mCallback);
	}

	/**
	 * Opens the continue-login model without CLEAR_TOP, so it stacks on any open SdkActivity.
	 */
	public void continueLoginUi(Context context) {
		Intent intent = new Intent(context, SdkActivity.class);
		intent.putExtra("model",
				"com.elvano.sdk.gtarcade.module.login.ContinueLoginModel");
		context.startActivity(intent);
	}

	/**
	 * Opens the EU data-collection screen and passes on the page to show next.
	 */
	public void dataCollectioon(Context context, String goToPage) {
		init(context);
		Intent intent = a_2.b(context, SdkActivity.class,
				"model",
				"com.elvano.sdk.gtarcade.module.login.EuDataCollectionModel");
		intent.putExtra("go_to_page", goToPage);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * Opens the EU date-of-birth screen.
	 */
	public void dateBirth(Context context) {
		init(context);

		Intent intent = new Intent(context, SdkActivity.class);
		intent.putExtra("model",
				"com.elvano.sdk.gtarcade.module.login.EuDateBirthModel");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * 设备id(数美id)登录
	 * 
	 * @param context
	 */
	public void deviceIdLogin(final Context context) {
		// Logs in by the device id from Tools.getShumeiId. An empty id, a cancel, onFailure2, a
		// reply without success or session, and any thrown exception all fall back to
		// guestRegister. Only a successful reply with a session returns without registering.
		GtaLog.d("设备id登录");
		final String duMeiId = Tools.getShumeiId(context);
		if (TextUtils.isEmpty(duMeiId)) {
			GtaLog.d("数美id为空");
			/**
			 * 开始进行游客注册
			 */
			guestRegister(context);
			return;
		}
		try {
			init(context);
			// The local guest row is read before the request so its username can be compared with
			// the one the server returns.
			final Account guestAccount = mDbUtils.findFirst(Selector
					.from(Account.class)
					.where(WhereBuilder.b("type", "=", 0)));
			RequestParams params = new RequestParams();
			params.addBodyParameter("third_device_id", duMeiId);
			params.addBodyParameter("device_id", Tools.getDeviceId(context));
			params.addBodyParameter("device_info",Tools.getDeviceInfo(context));
			params.addBodyParameter("elvano_id",
					PreferenceTools.getSaveString(context,
							"yzid_sp_name", "elvano_id"));
			params.addBodyParameter("os", Tools.getAndroidVerion());
			Tools.completeRequest(params);

			GtaAnalysisUtils.getInstance().reportThird(
					"DeviceLogin", "游戏调用设备登录接口",
					"2.3.12");

			mHttpUtils.sendRequest(
					HttpRequest.HttpMethod.POST,
					"https://login.service.example/sdk/v6/deviceLogin",
					params,
					new RetryProgressRequestCallback<SessionResponse>(
							context,
							Tools.getString(context,
									"gta_logging"),
							Tools.isGuestLoginShowLoading(isOauthGuestLogin),
							HttpMethod.POST,
							"https://login.service.example/sdk/v6/deviceLogin",
							params) {

						@Override
						public void onCancelled() {
							super.onCancelled();
							/**
							 * 开始进行游客注册
							 */
							guestRegister(context);
						}

						@Override
						public void onFailure(HttpException e, String msg) {
							GtaLog.i("设备id登录 onFailure error:" + e.getMessage());
							int httpCode = e.getExceptionCode();
							reportMonitorError(
									0,
									0, httpCode,
									"设备登请求失败," + msg + e.getMessage());
							GtaAnalysisUtils.getInstance().reportFirst(
									"LoginFailed",
									"登录失败",
									"4");
							GtaAnalysisUtils.getInstance()
									.reportSecond(
											"NormalLoginFailed",
											"普通登录失败",
											"4.3",
											e.getMessage());
							GtaAnalysisUtils.getInstance()
									.reportThird(
											"DeviceLoginFailed",
											"设备登录失败",
											"4.3.13",
											e.getMessage());
							super.onFailure(e, msg);
						}

						@Override
						public void onFailure2(HttpException e, String msg) {
							GtaLog.i("设备id登录 onFailure2 error:" + e.getMessage());
							super.onFailure2(e, msg);
							GtaMonitorUtils.getInstance().reportMonitor(
									"DeviceIdLoginFailed",
									"设备ID(数美id)登录失败失败",
									e.getExceptionCode(),
									msg);
							int httpCode = e.getExceptionCode();
							reportMonitorError(
									0,
									0, httpCode,
									"设备登请求失败," + msg + e.getMessage());
							GtaAnalysisUtils.getInstance().reportFirst(
									"LoginFailed",
									"登录失败",
									"4");
							GtaAnalysisUtils.getInstance()
									.reportSecond(
											"NormalLoginFailed",
											"普通登录失败",
											"4.3",
											e.getMessage());
							GtaAnalysisUtils.getInstance()
									.reportThird(
											"DeviceLoginFailed",
											"设备登录失败",
											"4.3.13",
											e.getMessage());
							/**
							 * 开始进行游客注册
							 */
							guestRegister(context);
						}

						@Override
						public void onSuccess(SessionResponse response) {
							super.onSuccess(response);
							if (accountDelete(context, response, this)) {
								return;
							}
							if (response != null && response.isSuccess()) {

								GtaAnalysisUtils.getInstance().reportThird(
										"DeviceSuccess",
										"服务端返回设备登录成功",
										"3.3.10");
								LogoutManager.getInstance().logoutOAthAccount();

								GtaLog.d(new StringBuilder("设备id登录: ")
										.append(response.getStatus())
										.append("|")
										.append(response.getDesc())
										.append(" ,通过设备id登录成功,登录的shumeiId: ")
										.append(duMeiId)
										.toString());

								Session session = response.getSession();
								if (session != null) {
									try {
										// When the server's username differs from the local
										// guest's, the local row and its backup are deleted so the
										// old guest cannot be logged in again in place of the
										// server's account.
										if (guestAccount != null
												&& !guestAccount.getUsername()
														.equals(session
																.getUserName())) {
											/**
											 * 数美id登录返回的userName和本地游客账号的userName不一样,删除游客账号数据库
											 */
											GtaLog.d(new StringBuilder(
													"本地有游客账号: ")
													.append(guestAccount
															.getUsername())
													.append(" ,但是和数美id登录返回的不一样: ")
													.append(session
															.getUserName())
													.append(" ,删除本地游客的账号")
													.toString());
											mDbUtils.delete(guestAccount);
											Tools.deleteGuest(
													context,
													guestAccount
															.getUsername());

										}
										/**
										 * 保存登录的账号信息
										 */
										saveAccount(
												session,
												new User(session
														.getUserName(), ""),
												0);
									} catch (DbException e) {
										e.printStackTrace();
									}
									/**
									 * 保存session
									 */
									saveSession(context, session);

									AuthInfo authInfo = new AuthInfo(
											session.getToken(),
											session.getUuid(),
											session.getLoginTs());
									authInfo.setAccountType(0);
									authInfo.setChildrenAccount(session.getChildrenAccount());
									if (context instanceof SdkActivity) {
										/*
										 * 登陆成功，关闭登录页面
										 */
										Constants.LOGIN_MODEL_EXIT = 1;
										Constants.SECONDARY_LOGIN_MODEL_EXIT = 1;
										((SdkActivity) context).finish();
									}
									GtaLog.i(new StringBuilder("设备id登录")
											.append("返回 loginTs : ")
											.append(session.getLoginTs())
											.append(" ,userName: ")
											.append(session.getUserName())
											.append(" ,uuid: ")
											.append(session.getUuid())
											.append(" ,sessionId: ")
											.append(session.getSessionId())
											.toString());
									excuteAction(context,
											session.getAction(), true);
									// The success is reported only when a callback was registered;
									// the session is saved either way.
									if (mCallback != null) {
										/*
										 * 登录成功
										 */
										loginSuccess(context, session, authInfo, false);
									}
									// This return is what keeps a successful login from falling
									// through to guestRegister below.
									return;
								}
							} else if (response != null) {
								GtaMonitorUtils.getInstance()
										.reportMonitor(
												"DeviceIdLoginFailed",
												"设备ID(数美id)登录失败失败",
												response.getStatus(),
												response.getDesc());
								int status = response.getStatus();
								// These statuses reset the bind flag, so guestAccountBindDeviceId
								// will try to link the device again after the next successful
								// login.
								if (201 == status
										|| 203 == status
										|| 210 == status
										|| 298 == status) {
									PreferenceTools.createSaveBoolean(
											context,
											"gta_account",
											"guest_account_bind_deviceid",
											false);
								}
							} else {
								GtaMonitorUtils.getInstance().reportMonitor(
										"DeviceIdLoginFailed", "设备ID(数美id)登录失败失败",
										-1,
										"设备ID(数美id)登录失败失败,服务端返回的response为空");
								reportMonitorError(0,
										1, -1,
										"设备ID(数美id)登录失败失败,服务端返回的response为空");
							}
							/**
							 * 开始进行游客注册
							 */
							guestRegister(context);
						}

					});
		} catch (Exception e) {
			/**
			 * 开始进行游客注册
			 */
			guestRegister(context);
			GtaLog.d("通过设备id进行登录(数美id)异常");
			e.printStackTrace();
		}
	}

	/**
	 * Reports agreement to the EU terms with code 0 to the callback stored by selectRegion; with
	 * no callback it does nothing.
	 */
	public void euSelectSuccess() {
		if (mEUCallback != null) {
			/** 表示用户同意国家列表中的用户协议 */
			mEUCallback.onSuccess(0, "同意欧盟用户协议");
		}
	}

	/**
	 * Opens the EU user agreement screen.
	 */
	public void euUserAgreement(Context context) {
		init(context);

		Intent intent = new Intent(context, SdkActivity.class);
		intent.putExtra("model",
				"com.elvano.sdk.gtarcade.module.login.EuUserAgreementModel");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * Returns the country mode saved under the EU preference file.
	 */
	public String getCheckedCountry(Context context) {
		return PreferenceTools.getSaveString(context,
				"gta_eu_data", "gta_eu_saved_countay_mode");
	}

	/**
	 * Builds a JSON string of the latest account's ids and the device locale. The id fields
	 * default to empty strings and are filled for account types 2, 3 and 4. gtaId is the uuid for
	 * any type. Any exception in the lookup, including mDbUtils not yet being created, leaves the
	 * ids empty.
	 */
	public String getDataForTX(Context context) {
		JSONObject jo = new JSONObject();
		Account account = null;
		try {
			account = mDbUtils.findFirst(Selector.from(Account.class).orderBy(
					"login_time", true));
		} catch (Exception e) {
			GtaLog.debugLog("getDataForTX,查询本地数据出错:" + e);
		}

		// 腾讯需要的数据
		jo.put("fbId", "");
		jo.put("nickName", "");
		jo.put("twitterId", "");
		jo.put("googleCode", "");
		jo.put("gtaId", "");

		if (account != null) {
			if (account.getType() == 2) {
				jo.put("fbId", account.getAuthUser());
				jo.put("nickName", account.getUsername());
			} else if (account.getType() == 3) {
				jo.put("twitterId", account.getAuthUser());
			} else if (account.getType() == 4) {
				jo.put("googleCode", account.getAuthUser());
			}
			jo.put("gtaId", account.getUuid());
		}
		jo.put("countryCode", Locale.getDefault().getCountry());
		jo.put("languageCode", Locale.getDefault().getLanguage());

		String advertising_id = Settings.System.getString(
				context.getContentResolver(), Settings.Secure.ANDROID_ID);
		jo.put("advertising_id", advertising_id);

		GtaLog.debugLog("getDataForTX,腾讯需要数据 = " + jo.toString());
		return jo.toString();
	}

	/**
	 * Opens the EU guardian-permission screen.
	 */
	public void guardianPermission(Context context) {
		init(context);

		Intent intent = new Intent(context, SdkActivity.class);
		intent.putExtra("model",
				"com.elvano.sdk.gtarcade.module.login.EuWhetherPermissionModel");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * Plain guest login, not the single guest login chosen in oauthLogin, so isOauthGuestLogin
	 * becomes false.
	 */
	public void guestLogin(Context context, boolean hasCheck, LoginCallback callback) {
		guestLogin(context, hasCheck, callback, false);
	}

	/**
	 * 使用已有的游客账号请求游客登录接口
	 * */
	public void guestLoginRequest(final Context context, Account guestAccount) {
		guestLoginRequest(
				context,
				new User(guestAccount.getUsername(),
						guestAccount.getPassword()),
				guestAccount,
				mCallback);
	}

	public void guestRegister(final Context context) {
		try {
			// Picks the guest identity in this order: a type-0 database row, then the SD-card
			// backup, then a new registration through UiManager. The hasCheck field from the last
			// guestLogin decides whether storage permission is checked before logging in.
			Account guestAccount = mDbUtils.findFirst(Selector
					.from(Account.class)
					.where(WhereBuilder.b("type", "=", 0)));
			GtaLog.d("guestAccount:" + guestAccount);
			if (guestAccount == null) {
				guestAccount = Tools.getSDGuestAccount(context);
			}
			GtaLog.d("guestAccount:" + guestAccount);
			if (guestAccount == null) {
				UiManager.getInstance().guestRegister(
						context,
						isOauthGuestLogin,
						new OnRequestListener<User>() {

							@Override
							public void onFailed(int code) {
								super.onFailed(code);
								// Registration failures reach the callback and monitoring only for
								// the single guest login; otherwise they are dropped silently.
								if (isOauthGuestLogin && mCallback != null) {
									mCallback.onFailed(code,
											"GtaSDK游客账号注册失败");
									/** 游客账号注册失败 ,埋点*/
									MonitorData monitorData = new MonitorData.Builder("register", "server", "developer")
											.excCode("100112")
											.excThirdCode(code + "")
											.excTitle("游客登录接口返回失败")
											.excDesc("游客登录接口返回失败")
											.excDetail("失败详情：游客账号注册失败,code=" + code)
											.build();
									MonitorUtils.getInstance().report(monitorData);
								}
							}

							@Override
							public void onSuccess(User user) {
								// This reads the hasCheck field, not a parameter, so the
								// permission step follows whatever the last guestLogin call set.
								if (!hasCheck) {
									checkPermission(context, user);
								} else {
									/**
									 * 将获取到的游客账号存在sdcard
									 */
									Tools.setGuestAccountToSD(context, user);

									guestLoginRequest(context, user, mCallback);
								}
							}

						});
			} else {
				// A guest without a password cannot log in. The row and its backup are removed and
				// the lookup starts again, which can then pick the SD backup or register a new
				// guest.
				if (TextUtils.isEmpty(guestAccount.getPassword())) {
					GtaLog.d(new StringBuilder("本地有游客账号: ")
							.append(guestAccount.getUsername())
							.append(" ,密码为空无法进行游客登录")
							.append(",删除本地游客的账号")
							.toString());
					try {
						mDbUtils.delete(guestAccount);
						Tools.deleteGuest(context, guestAccount.getUsername());
					} catch (DbException e) {
						e.printStackTrace();
					}
					guestRegister(context);
				} else {
					if (!hasCheck) {
						checkPermission(context, new User(guestAccount.getUsername(),
								guestAccount.getPassword()));
					} else {
						/**
						 * 将获取到的游客账号存在sdcard
						 */
						Tools.setGuestAccountToSD(context, new User(guestAccount.getUsername(),
								guestAccount.getPassword()));

						guestLoginRequest(
								context,
								new User(guestAccount.getUsername(),
										guestAccount.getPassword()),
								mCallback);
					}
				}
			}
		} catch (DbException e) {
			// A database failure is surfaced as -2 only for the single guest login, matching the
			// registration failure rule above.
			if (isOauthGuestLogin && mCallback != null) {
				mCallback.onFailed(-2, "GtaSDK游客账号注册失败");
				/** 游客登录接口调用报错 ,埋点*/
				MonitorData monitorData = new MonitorData.Builder("register", "client", "developer")
						.excCode("100110")
						.excTitle("游客登录接口调用失败")
						.excDesc("游客登录接口调用失败")
						.excDetail("失败详情：GtaSDK游客账号注册失败,DbException:" + e.getMessage())
						.build();
				MonitorUtils.getInstance().report(monitorData);
			}
			e.printStackTrace();
		}
	}

	/**
	 * True when the Account table has at least one row. A database error counts as no account.
	 */
	public boolean isLoginAccount(Context context) {
		init(context);
		Account account = null;
		try {
			account = mDbUtils.findFirst(Selector.from(Account.class).orderBy(
					"login_time", true));
			if (account != null) {
				return true;
			}
		} catch (Exception e) {
			GtaLog.i("oldLogin,查询数据出错:" + e);
		}
		return false;
	}

	/**
	 * 补登时使用
	 * 
	 * @param context
	 * @param userName
	 * @param password
	 * @param captcha
	 * @param captchaKey
	 * @param listener
	 */
	public void loginBindRequest(Context context, String userName, String password, String captcha,
			String captchaKey, onLoginErrorListener listener) {
		// Bind login without a verify token; the full overload leaves out verify_token when
		// deviceId is null.
		loginBindRequest(
				context,
				userName,
				password,
				captcha,
				captchaKey,
				null,
				listener);
	}

	/**
	 * Reports a cancel with code 230, the same code the guest and password requests use when
	 * cancelled.
	 */
	public void loginCancel(String loginType) {
		loginCancel(230, loginType);
	}

	/**
	 * 登录失败
	 * 
	 * @param msg
	 */
	public void loginFailed(String msg) {
		// Reports a failure with code -1. For example, loginFailed("gta") reaches the callback as
		// onFailed(-1, "gta,登录失败").
		loginFailed(-1, msg);
	}

	/**
	 * Opens the Gtarcade login with no target page, reporting success as a normal login.
	 */
	public void loginGtarcade(Context context, boolean showClose) {
		loginGtarcadeImpl(context, showClose, false, "");
	}

	/**
	 * Same screen, but a success is reported through onSwitchSuccess.
	 */
	public void loginGtarcadeSelf(Context context, boolean showClose) {
		loginGtarcadeImpl(context, showClose, true, "");
	}

	public void loginRequest(Context context, String userName, String password, String captcha,
			String captchaKey, boolean showLoadingTip, onLoginErrorListener listener) {
		// Delegates with no verify token.
		loginRequest(
				context,
				userName,
				password,
				captcha,
				captchaKey,
				null,
				showLoadingTip,
				listener);
	}

	/**
	 * Public success report with no activation check; it does nothing when no callback is
	 * registered.
	 */
	public void loginSuccess(AuthInfo authInfo) {
		if (mCallback != null) {
			mCallback.onSuccess(authInfo);
		}
	}

	/**
	 * 登录成功回调: 开启了激活码开关时先判断是否已激活(未激活跳转激活码界面), 自身登录回调切换账号
	 * 
	 * @param session 需要判断激活的session, 为null时不再判断
	 */
	private void loginSuccess(final Context context, Session session, final AuthInfo authInfo,
			final boolean isSelfSingleLogin) {
		// The activation check runs only for a non-null session while the config value is "1".
		// Activated goes on to report success; not activated opens the activation screen; a failed
		// check becomes loginFailed.
		InitConfig isOpenActivationCode = SdkConfig.getInstance().getIsOpenActivationCode();
		if (session != null && isOpenActivationCode != null && "1".equals(isOpenActivationCode.getValue())) {
			ifActivationRequest(context, session, new OnCommonListener() {
				@Override
				public void onSuccess(int code, String desc) {
					if (code == 0) {
						// The session is passed as null here so this nested call skips the
						// activation check and goes straight to the switch or normal success
						// branch.
						loginSuccess(context, null, authInfo, isSelfSingleLogin);
					} else {
						activationCode(context, authInfo);
					}
				}

				@Override
				public void onFailed(int code, String msg) {
					loginFailed(code, msg);
				}
			});
		} else if (isSelfSingleLogin && mCallback != null) {
			// Switch-account logins report through onSwitchSuccess, but only when a callback
			// exists; otherwise nothing is reported.
			mCallback.onSwitchSuccess(authInfo);
		} else {
			loginSuccess(authInfo);
		}
	}

	/**
	 * 账号被删除(299)时进入账号恢复页面, 恢复后以恢复的session再走一次该请求的登录成功流程
	 * 
	 * @return 是否账号被删除
	 */
	private boolean accountDelete(Context context, SessionResponse response,
			final RequestCallBack<SessionResponse> callback) {
		// It takes over only for a reply that isAccountDelete marks and that carries a session
		// with restore data. Otherwise it returns false and the caller goes on.
		if (response == null || !response.isAccountDelete() || response.getSession() == null) {
			return false;
		}
		// The restore callback wraps the recovered Session in a new SessionResponse and passes it
		// back into the same request callback, so the restored login goes through the caller's
		// normal success path.
		accountDelete(context, response.getSession().getRestoreToken(),
				response.getSession().getEndTime(), new AccountRestoreCallback() {
					@Override
					public void onSuccess(Session session) {
						SessionResponse restored = new SessionResponse();
						restored.setSession(session);
						callback.onSuccess(restored);
					}
				});
		return true;
	}

	/**
	 * 账号已被删除(298)时删除本地账号及其SD卡备份, 清除登录信息, 并提示服务端返回的信息
	 * 
	 * @param account 本地保存的账号, 为null时只提示
	 * @return 是否账号已被删除
	 */
	private boolean accountGone(Context context, SessionResponse response, Account account) {
		// It takes over only for status 298. With a local account, the row, its SD backup (GTA
		// type 1 by username, guest type 0), all preferences and the in-memory login account are
		// removed. The server message is shown in both cases.
		if (response == null || response.getStatus() != 298) {
			return false;
		}
		if (account != null) {
			try {
				mDbUtils.delete(account);
			} catch (DbException e) {
				e.printStackTrace();
			}
			if (account.getType() == 1) {
				SDCardUtils.deleteGtaAccount(context, account.getUsername());
			} else if (account.getType() == 0) {
				SDCardUtils.deleteGuestNew(context);
			}
			PreferenceTools.clear(context);
			SdkConfig.getInstance().setLoginAccount(null);
		}
		ToastUtils.show(context, response.getDesc());
		return true;
	}

	/**
	 * Opens the main login screen.
	 */
	public void loginUi(Context context) {
		init(context);
		Intent intent = new Intent(context, SdkActivity.class);
		intent.putExtra("model",
				"com.elvano.sdk.gtarcade.module.login.LoginModelNew");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * Copies GTA accounts (type 1) from the database to the SD card once, then chooses the start
	 * screen. Existing database or SD accounts go to oldLogin. With none, an EU device goes to
	 * region selection and any other device to oldLogin. A database error also goes to oldLogin.
	 */
	public void loginWay(Context context, LoginCallback callback) {
		init(context);
		mCallback = callback;

		List<Account> allAccountList = null;

		List<Account> gtaAccounts = SDCardUtils.getGtaAccount(context);
		try {
			// At most 100 rows are read for the copy, ordered by id.
			allAccountList = mDbUtils.findAll(Selector.from(Account.class)
					.orderBy("id", true)
					.limit(100));

			boolean isCopyGtaAccount = PreferenceTools.getBoolean(
					context,
					"gta_account",
					"copy_gta_account");

			GtaLog.i("是否迁移过gta账号:"
					+ isCopyGtaAccount);
			if (!isCopyGtaAccount && allAccountList != null && allAccountList.size() > 0) {
				boolean isCopySuccess = false;
				boolean hasCopyFailed = false;
				/**
				 * 取出数据库中所有的GTA账户信息
				 */
				for (int i = 0; i < allAccountList.size(); i++) {
					if (allAccountList.get(i).getType() == 1) {
						GtaLog.debugLog("username:"
								+ allAccountList.get(i).getUsername());
						/**
						 * 将GTA账号保存到外部存储卡
						 */
						isCopySuccess = SDCardUtils.saveGtaAccount(context, allAccountList
								.get(i).getUsername());
						if (!isCopySuccess) {
							hasCopyFailed = true;
						}
					}
				}
				GtaLog.i("是否迁移数据库账号到外部存储卡成功:"
						+ isCopySuccess);
				// The copied flag is set only if at least one copy succeeded and none failed. For
				// example, two GTA rows where the second copy fails leave the flag unset, so both
				// are copied again next time. With no type-1 rows the flag also stays unset.
				if (isCopySuccess && !hasCopyFailed) {
					PreferenceTools.createSaveBoolean(context,
							"gta_account",
							"copy_gta_account",
							true);
				}
			}

			GtaLog.debugLog("外部Gta账号:"
					+ gtaAccounts);
			GtaLog.debugLog("数据库账号:"
					+ allAccountList);
			if (allAccountList != null) {
				for (Account account : allAccountList) {
					GtaLog.debugLog("数据库账号userName:"
							+ account.getUsername());
					GtaLog.debugLog("数据库账号historyuserName:"
							+ account.getHistoryUserName());
				}
			}
			if ((allAccountList != null && allAccountList.size() > 0)
					|| (gtaAccounts != null && gtaAccounts.size() > 0)) {
				oldLogin(context);
			} else {
				if (Tools.isJumpEU()) {
					selectRegion(context);
				} else {
					oldLogin(context);
				}
			}
		} catch (Exception e) {
			GtaLog.i("loginWay,查询数据出错:" + e);
			oldLogin(context);
		}
	}

	/**
	 * 普通登陆
	 * 
	 * @param context
	 * @param callback
	 * @param loginType
	 * @param remberGuest
	 */
	public boolean oauthLogin(Activity context, LoginCallback callback, int loginType,
			boolean remberGuest) {
		// Starts the login chosen by the type code and stores the callback for the asynchronous
		// result. It returns true only for type 5 when a stored session and account exist and
		// verification has started. A false return otherwise means the caller gets the result
		// through the callback or, for type 5, has nothing to resume.
		init(context);
		mCallback = callback;
		Intent intent;

		switch (loginType) {
		case 1:
			loginGtarcade(context, true);
			break;
		case 2:
		case 3:
		case 4:
		case 9:
		case 10:
		case 11:
			intent = new Intent(context, SdkActivity.class);
			intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.LoginOauthModel");
			// Third-party types share one model; link_type tells it which provider to start.
			intent.putExtra("link_type", loginType);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
			break;
		case 8:
			playGameLogin(context);
			break;
		case 5:
			// Type 5 resumes the last account without any screen. A missing session id or account
			// returns false immediately and leaves the callback unused.
			String sessionId = PreferenceTools.getString(context,
					"sessionId");
			if (TextUtils.isEmpty(sessionId)) {
				/** 没有session */
				return false;
			} else {
				Account account = null;
				try {
					account = mDbUtils.findFirst(Selector.from(Account.class)
							.orderBy("login_time",
									true));
				} catch (DbException e) {
				}
				if (account == null) {
					return false;
				} else {
					/** 直接用account 走自动登录流程 */
					verifyUi(context, account);
					return true;
				}
			}
		case 0:
			GtaAnalysisUtils.getInstance().reportThird(
					"GuestLogin", "游客单登录",
					"2.3.8");
			boolean isDeleteGuestAccount = true;
			GameConfig gameConfig = SdkManager.getInstance().getConfig();
			if (gameConfig != null) {
				/**
				 * 是否删除游客信息 true: 删除, false: 不删除
				 */
				isDeleteGuestAccount = gameConfig.isIsdeleteGuest();
			}
			// Storage permission is only considered when the config keeps guest data, the caller
			// asks to remember the guest, and device-id login is off. Every other case logs in as
			// a guest at once.
			if (!isDeleteGuestAccount && remberGuest && !Tools.isOpenDeviceIdLogin()) {
				/**
				 * 本地没有游客账号时先检查存储权限,有游客账号直接登录
				 */
				try {
					Account guestAccount = mDbUtils.findFirst(Selector
							.from(Account.class)
							.where(WhereBuilder.b("type", "=", 0)));
					GtaLog.debugLog("本地数据库游客账号 guestAccount:" + guestAccount);
					// With no local guest row yet, permission is asked first. Without it,
					// PermissionActivity starts for result with request code 8000, and the guest
					// login does not start in this method.
					if (guestAccount == null) {
						boolean isPermissionGranted = checkPermission(context);
						if (isPermissionGranted) {
							GtaLog.d("已经有存储权限,直接登录");
							guestLogin(context, true, mCallback, true);
						} else {
							GtaLog.d("申请获取存储权限");
							intent = new Intent();
							intent.setClass(context, PermissionActivity.class);
							intent.putExtra(
									"gtarcade_permission",
									Manifest.permission.WRITE_EXTERNAL_STORAGE);
							context.startActivityForResult(intent,
									8000);
						}
					} else {
						guestLogin(context, true, mCallback, true);
					}
				} catch (Exception e) {
					guestLogin(context, true, mCallback, true);
					e.printStackTrace();
				}
			} else {
				guestLogin(context, true, mCallback, true);
			}
			// The guest branch returns false even when a login has started; its result arrives
			// through mCallback.
			return false;
		default:
			break;
		}
		return false;
	}

	/**
	 * Self-login variant that marks the login as a switch. Only type codes 1 to 4 do anything;
	 * other codes are ignored.
	 */
	public void oauthLoginForSelf(Activity context, int loginType) {
		switch (loginType) {
		case 1:
			loginGtarcadeSelf(context, true);
			break;
		case 2:
		case 3:
		case 4:
			Intent intent = new Intent(context, SdkActivity.class);
			intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.LoginOauthModel");
			intent.putExtra("link_type", loginType);
			intent.putExtra("is_self_single_login", true);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 第三方登录
	 * 
	 * @param context
	 * @param oAuthUser
	 */
	public void oauthRequest(final Context context, OAuthUser oAuthUser) {
		// Normal third-party login, reported as a regular success rather than a switch.
		oauthRequestImpl(context, false, oAuthUser);
	}

	public void oldLogin(Context context) {
		// Decides the start screen from agreement state, stored session and saved accounts. An
		// unaccepted agreement comes first. With no session id, any GTA or guest account opens the
		// history screen, or the agreement first. With a session id, the latest account is
		// verified, again after the agreement when required.
		init(context);
		boolean agree_gta_agreement = PreferenceTools.getBoolean(context,
				"gta_agreement_data", "agree_gta_agreement");

		boolean isJumpGta = Tools.isJumpGta();
		GtaLog.d("显示GTASDK通用用户协议：" + isJumpGta + " ，已同意过用户隐私：" + agree_gta_agreement);

		// 如果当前版本有通用用户协议，且未同意，那么就进行提示同意
		if (isJumpGta && (!agree_gta_agreement)) {
			UiManager.getInstance().userAgreement(context);
			return;
		}

		String sessionId = PreferenceTools.getString(context, "sessionId");

		Account account = null;
		long accountCount = 0;
		try {
			account = mDbUtils.findFirst(Selector.from(Account.class).orderBy(
					"login_time", true));

			// 查询本地有gta用户数量和游客用户数量
			accountCount = mDbUtils.count(Selector.from(Account.class).where("type", "=", 1).or("type", "=", 0));

			// 查询存储卡Gta用户数量
			List<Account> sdCardAccountList = SDCardUtils.getGtaAccount(context);
			// SD-card GTA backups are added to the database count. For example, one guest row and
			// two SD accounts give 3, which selects the history screen.
			if (sdCardAccountList != null && sdCardAccountList.size() > 0) {
				accountCount = accountCount + sdCardAccountList.size();
			}
		} catch (Exception e) {
			GtaLog.i("oldLogin,查询数据出错:" + e);
			loginUi(context);
			return;
		}

		GtaLog.debugLog("gta和游客账号数:" + accountCount);
		GtaLog.debugLog("sessionId = " + sessionId);
		if (TextUtils.isEmpty(sessionId)) {
			if (accountCount > 0) {
				if (Tools.judgeGtaAgreementCode(context)) {
					UiManager.getInstance().userAgreement(context, "secondaryLoginUi");
				} else {
					secondaryLoginUi(context);
				}
			} else {
				noAccountStart(context);
			}
		} else {
			// A stored session without any account row is treated like a fresh device.
			if (account == null) {
				noAccountStart(context);
			} else {
				if (Tools.judgeGtaAgreementCode(context)) {
					UiManager.getInstance().userAgreement(context, "verifyUi");
				} else {
					verifyUi(context, account);
				}
			}
		}
	}

	/**
	 * Opens the authorization screen.
	 */
	public void openAuthorizationUi(final Context context) {
		init(context);
		Intent intent = new Intent(context, SdkActivity.class);
		intent.putExtra("model",
				"com.elvano.sdk.gtarcade.module.login.AuthorizationModel");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * PGS
	 */
	public void playGameLogin(final Activity context) {
		// Signs in with PGS and passes the resulting identity to oauthRequest; a sign-in failure
		// goes to loginFailed with the provider's message.
		PGSManager.getInstance().login(context, new LoginThirdCallback() {

			@Override
			public void onSuccess(OAuthUser loginThirdUser) {
				oauthRequest(context, loginThirdUser);
			}

			@Override
			public void onFilure(String msg) {
				loginFailed(msg);
			}
		});

	}

	/**
	 * Opens the EU refusal hint and passes on the page to show next.
	 */
	public void refuesHint(Context context, String goToPage) {
		init(context);

		Intent intent = a_2.b(context, SdkActivity.class,
				"model",
				"com.elvano.sdk.gtarcade.module.login.EuRefuseHintModel");
		intent.putExtra("go_to_page", goToPage);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * Reports the history-page analytics events and then opens the secondary (history account)
	 * login model.
	 */
	public void secondaryLoginUi(Context context) {
		init(context);

		GtaAnalysisUtils.getInstance().reportFirst(
				"Basic",
				"基础功能",
				"10");
		GtaAnalysisUtils.getInstance().reportSecond(
				"HistoryAccountPage",
				"历史账号页",
				"10.5");

		Intent intent = new Intent(context, SdkActivity.class);
		intent.putExtra("model",
				"com.elvano.sdk.gtarcade.module.login.SecondaryLoginModel");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	public void selectRegion(Context context) {
		// Called internally when the SDK itself routes to region selection; passing null also
		// clears any EU callback a game registered earlier.
		selectRegion(context, false, null);
	}

	/**
	 * Opens the bind-login model with back-button and target-page extras.
	 */
	public void showLoginBindUI(Context context, boolean showBack, String goToPage) {
		Intent intent = a_2.b(context, SdkActivity.class,
				"model",
				"com.elvano.sdk.gtarcade.module.login.GtarcadeLoginBindModel");
		intent.putExtra("show_back", showBack);
		intent.putExtra("go_to_page", goToPage);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * Like loginWay it first tries the one-time SD copy of GTA accounts. It then opens the history
	 * screen when the database or SD card holds any GTA or guest account, and the login screen
	 * otherwise. The stored session id is read only for logging and does not affect the route.
	 */
	public void showLoginMenu(Context context, LoginCallback callback) {
		init(context);
		mCallback = callback;

		List<Account> allAccountList = null;

		List<Account> gtaAccounts = SDCardUtils.getGtaAccount(context);
		try {
			allAccountList = mDbUtils.findAll(Selector.from(Account.class)
					.orderBy("id", true)
					.limit(100));

			boolean isCopyGtaAccount = PreferenceTools.getBoolean(
					context,
					"gta_account",
					"copy_gta_account");

			GtaLog.i(new StringBuilder("是否迁移过gta账号:")
					.append(isCopyGtaAccount)
					.toString());
			if (!isCopyGtaAccount && allAccountList != null && allAccountList.size() > 0) {
				boolean isCopySuccess = false;
				/**
				 * 取出数据库中所有的GTA账户信息
				 */
				for (int i = 0; i < allAccountList.size(); i++) {
					if (allAccountList.get(i).getType() == 1) {
						GtaLog.debugLog(new StringBuilder("username:")
								.append(allAccountList.get(i).getUsername())
								.toString());
						/**
						 * 将GTA账号保存到外部存储卡
						 */
						isCopySuccess = SDCardUtils.saveGtaAccount(context, allAccountList
								.get(i).getUsername());
					}
				}
				GtaLog.i(new StringBuilder("是否迁移数据库账号到外部存储卡成功:")
						.append(isCopySuccess)
						.toString());
				if (isCopySuccess) {
					PreferenceTools.createSaveBoolean(context,
							"gta_account",
							"copy_gta_account",
							true);
				}
			}

			GtaLog.debugLog(new StringBuilder("外部Gta账号:")
					.append(gtaAccounts)
					.toString());
			GtaLog.debugLog(new StringBuilder("数据库账号:")
					.append(allAccountList)
					.toString());
		} catch (Exception e) {
			GtaLog.i(new StringBuilder("loginWay,查询数据出错:").append(e).toString());
		}

		String sessionId = PreferenceTools.getString(context, "sessionId");

		long accountCount = 0;
		try {
			// 查询本地有gta用户数量和游客用户数量
			accountCount = mDbUtils.count(Selector.from(Account.class).where("type", "=", 1).or("type", "=", 0));

			// 加上存储卡Gta用户数量
			if (gtaAccounts != null && gtaAccounts.size() > 0) {
				accountCount = accountCount + gtaAccounts.size();
			}
		} catch (Exception e) {
			// A counting error falls back to the plain login screen.
			GtaLog.i("oldLogin,查询数据出错:" + e);
			loginUi(context);
			return;
		}

		GtaLog.debugLog("gta和游客账号数:" + accountCount);
		GtaLog.debugLog("sessionId = " + sessionId);
		if (accountCount > 0) {
			secondaryLoginUi(context);
		} else {
			loginUi(context);
		}
	}

	/**
	 * Opens the account-permission guide without any intent flags.
	 */
	public void showPerAccountGuide(Activity activity) {
		Intent intent = new Intent(activity, SdkActivity.class);
		intent.putExtra("model",
				"com.elvano.sdk.gtarcade.module.login.PerAccountGuideModel");
		activity.startActivity(intent);
	}

	/**
	 * Opens the account-permission tip without any intent flags.
	 */
	public void showPerAccountTip(Activity activity) {
		Intent intent = new Intent(activity, SdkActivity.class);
		intent.putExtra("model",
				"com.elvano.sdk.gtarcade.module.login.PerAccountModel");
		activity.startActivity(intent);
	}

	/**
	 * Opens the SD-card permission explanation with the pending guest User attached, so that
	 * screen can continue the guest login afterwards.
	 */
	public void showPerSDCardExtTip(Context context, User user) {
		Intent intent = a_2.b(context, SdkActivity.class,
				"model",
				"com.elvano.sdk.gtarcade.module.login.PerSDCardExtModel");
		intent.putExtra("account", user);
		context.startActivity(intent);
	}

	/**
	 * Uses permission type 0 when the caller gives none.
	 */
	public void showPerSDCardTip(Activity activity, int requestCode) {
		showPerSDCardTip(activity, requestCode, 0);
	}

	/**
	 * Opens the SD confirmation model for result. SINGLE_TOP is used here instead of CLEAR_TOP.
	 */
	public void showSDConfirmTip(Activity activity, int requestCode, int permissionType) {
		Intent intent = new Intent(activity, SdkActivity.class);
		intent.putExtra("model",
				"com.elvano.sdk.gtarcade.module.login.PermissionsSDConfirmModel");
		intent.putExtra("gtarcade_permission", permissionType);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 切换账号使用
	 * 
	 * @param context
	 * @param oAuthUser
	 */
	public void switchOauthRequest(final Context context, OAuthUser oAuthUser) {
		// Third-party login reported through onSwitchSuccess, used when switching accounts.
		oauthRequestImpl(context, true, oAuthUser);
	}

	public void verify(final Context context, final Account account,
			final AutomicBoolean isLoginCompleted, final String loginType) {
		// Re-validates a saved account's session against the server. A null account fails at once
		// with -1. Otherwise one verify request is sent, and its reply either restores the login
		// or reports an automatic-login failure.
		init(context);
		if (account == null) {
			if (mCallback != null) {
				mCallback.onFailed(-1, "自动登录失败参数错误");
			}
			reportMonitorError(5, 0,
					-1, "account is null");
			return;
		}

		GtaAnalysisUtils.getInstance().reportSecond(
				"AutoLogin", "自动登录",
				"2.2");

		if (account.getType() == 2) {
			GtaAnalysisUtils.getInstance().reportThird(
					"AutoFb", "触发自动FB登录",
					"2.2.3");
		} else if (account.getType() == 4) {
			GtaAnalysisUtils.getInstance().reportThird(
					"AutoGoogle", "触发自动Google登录",
					"2.2.4");
		} else if (account.getType() == 3) {
			GtaAnalysisUtils.getInstance().reportThird(
					"AutoTwitter", "触发自动Twitter登录",
					"2.2.5");
		} else if (account.getType() == 0) {
			GtaAnalysisUtils.getInstance().reportThird(
					"AutoGuest", "触发自动游客登录",
					"2.2.1");
		} else if (account.getType() == 1) {
			GtaAnalysisUtils.getInstance().reportThird(
					"AutoGta", "触发自动GTA登录",
					"2.2.2");
		} else if (account.getType() == 7) {
			GtaAnalysisUtils.getInstance().reportThird(
					"AutoDmm", "触发自动DMM登录",
					"2.2.8");
		} else if (account.getType() == 9) {
			GtaAnalysisUtils.getInstance().reportThird(
					"AutoNaver", "触发自动Naver登录",
					"2.2.9");
		} else if (account.getType() == 11) {
			GtaAnalysisUtils.getInstance().reportThird(
					"AutoVK", "触发自动VK登录",
					"2.2.10");
		} else if (account.getType() == 10) {
			GtaAnalysisUtils.getInstance().reportThird(
					"AutoHuawei", "触发自动Huawei登录",
					"2.2.11");
		}

		RequestParams params = new RequestParams();
		final int sequence = completeVerifyParams(context, params, account, loginType);

		mHttpUtils.sendRequest(HttpMethod.POST,
						"https://login.service.example/sdk/v6/verify", params,
						new RetryProgressRequestCallback<SessionResponse>(
								context.getApplicationContext(),
								HttpMethod.POST,
								"https://login.service.example/sdk/v6/verify",
								params) {

							@Override
							public void onSuccess(SessionResponse response) {
								super.onSuccess(response);
								if (isLoginCompleted != null) {
									// The flag is set on both success and onFailure2, so the
									// caller can tell that a reply arrived, whatever its outcome.
									isLoginCompleted.getAndSet(true);
								}
								if (accountDelete(context, response, this)) {
									return;
								}
								// For status 298 the local account data is removed and the login
								// screen opens; no failure callback is made in this branch.
								if (accountGone(context, response, account)) {
									loginUi(context);
									return;
								}

								Session session = response != null ? response.getSession() : null;
								if (response == null || !response.isSuccess() || session == null) {
									int status = response != null ? response.getStatus() : -1;
									String desc = response != null ? response.getDesc()
											: "response is null";
									reportAutoLoginFailed(account, desc, status);
									loginFailed(status, desc);
									GtaLog.i("verify onSuccess failed:" + status);
									return;
								}

								/** 本地没有该账号时重新登录 */
								if (!saveAccountToDb(session)) {
									loginUi(context);
									return;
								}
								/** 选择的历史账号使用自己的session */
								if ("autologin".equals(loginType)) {
									PreferenceTools.saveString(context, "sessionId", account.getSessionId());
									PreferenceTools.saveString(context, "sessionKey", account.getSessionKey());
								}
								saveVerifySession(context, session, sequence);
								// Runs after every successful verify; it returns early once the
								// device bind flag is set.
								guestAccountBindDeviceId(context);

								AuthInfo authInfo = new AuthInfo(session.getToken(),
										session.getUuid(), session.getLoginTs());
								authInfo.setAccountType(account.getType());
								authInfo.setChildrenAccount(session.getChildrenAccount());
								// The guest upgrade check is allowed only when the verified
								// account is a guest (type 0).
								excuteAction(context, session.getAction(),
										account.getType() == 0);
								loginSuccess(context, session, authInfo, false);
							}

							@Override
							public void onFailure2(HttpException e, String msg) {
								super.onFailure2(e, msg);
								if (isLoginCompleted != null) {
									isLoginCompleted.getAndSet(true);
								}

								reportAutoLoginFailed(account, msg, e.getExceptionCode());
								loginFailed(e.getExceptionCode(), msg);
								GtaLog.i("verify onFailure2 error:" + e);
							}
						});
	}

	/**
	 * 验证登录
	 * 
	 * @param context
	 * @param user
	 * @param reserverData
	 */
	public void verifyLogin(Context context, Account user, String reserverData) {
		// Sends the given account to the success-tips screen together with the extra reserverData
		// string.
		init(context);
		verifyUi(context, user, reserverData);
	}

	/**
	 * 直接登录
	 */
	public void verifyLogin(Context context) {
		// Resumes the last login: no stored session id, or no account row, sends the user to the
		// login screen, and otherwise the most recent account goes to verifyUi.
		init(context);
		String sessionId = PreferenceTools.getString(
				context,
				"sessionId");
		if (TextUtils.isEmpty(sessionId)) {
			/**
			 * 没有session,进行正常登录
			 */
			loginUi(context);
		} else {
			Account account = null;
			/**
			 * 使用最近一次登录账号进行登录
			 */
			try {
				account = mDbUtils.findFirst(Selector.from(Account.class).orderBy(
						"login_time", true));
			} catch (DbException e) {
				GtaLog.i("verifyLogin 查询账号异常");
			}
			if (account == null) {
				loginUi(context);
			} else {

				verifyUi(context, account);
			}
		}
	}

	private void guestLoginRequest(Context context, User user, LoginCallback callback) {
		// Guest login from credentials only; with a null Account, guestLoginRequest saves the row
		// as type 0.
		guestLoginRequest(context, user, null, callback);
	}

	/**
	 * Does not start the activity itself: it packs the account and extra data into an SdkActivity
	 * intent and hands it to LoginSuccessTips.
	 */
	private void verifyUi(Context context, Account account, String reserverData) {
		Intent intent = new Intent(context, SdkActivity.class);
		intent.putExtra("account", account);
		intent.putExtra("googleRefundOrder", reserverData);
		LoginSuccessTips.getInstance().show(
				context,
				intent);
	}

	/**
	 * 游客登录,检查是不是本地有游客账号
	 * 
	 * @param hasCheck 是不是已经进行了权限检测
	 */
	public void guestLogin(final Context context, boolean hasCheck, final LoginCallback callback,
			boolean isOauthGuestLogin) {
		GtaLog.d(new StringBuilder("是否游客单登录(true是   false否) = ")
				.append(isOauthGuestLogin)
				.toString());
		// Both values are kept in fields because guestRegister, deviceIdLogin and
		// guestLoginRequest read them later instead of receiving them as parameters.
		this.isOauthGuestLogin = isOauthGuestLogin;
		this.hasCheck = hasCheck;
		init(context);

		// A null callback keeps the previously registered one, so internal retries such as
		// reRegisterIfAccountExist do not drop the game's callback.
		if (callback != null) {
			this.mCallback = callback;
		}

		// Device-id login is tried first when enabled; its failures fall back to guestRegister
		// anyway.
		if (Tools.isOpenDeviceIdLogin()) {
			/**
			 * 设备id(数美id)登录
			 */
			deviceIdLogin(context);
		} else {
			/**
			 * 开始进行游客注册
			 */
			guestRegister(context);
		}
	}

	public void loginBindRequest(final Context context, final String userName, final String password, String captcha,
			String captchaKey, String deviceId, final onLoginErrorListener listener) {
		// Password login used for binding. On success the account is saved as GTA type 1, the
		// session is stored, the SdkActivity is closed and the public loginSuccess reports the
		// result without an activation check. Failures go only to the listener. No exit flags are
		// set and no cancel handler exists.
		init(context);
		RequestParams params = new RequestParams();

		params.addBodyParameter("username", userName);
		// The server receives the MD5 of the password; saveAccount below is given the password as
		// entered.
		params.addBodyParameter("password", CryptUtils.getMD5(password));
		params.addBodyParameter("device_id", Tools.getDeviceId(context));
		params.addBodyParameter("os", Tools.getAndroidVerion());

		/** 修改品渠 */
		if ((SdkManager.getInstance().getConfig() != null)
				&& !TextUtils.isEmpty(SdkManager.getInstance().getConfig().getChannel())) {
			params.addBodyParameter("channel_id",
					SdkManager.getInstance().getConfig().getChannel());
		}

		if (!TextUtils.isEmpty(captcha)) {
			params.addBodyParameter("captcha", captcha);
		}

		if (!TextUtils.isEmpty(captchaKey)) {
			params.addBodyParameter("captcha_key", captchaKey);
		}

		if (!TextUtils.isEmpty(deviceId)) {
			params.addBodyParameter("verify_token", deviceId);
		}
		params.addBodyParameter("device_info", Tools.getDeviceInfo(context));
		Tools.completeQueue(params);
		Tools.completeRequest(params);

		mHttpUtils.sendRequest(HttpMethod.POST,
						"https://login.service.example/sdk/v7/login", params,
						new RetryProgressRequestCallback<SessionResponse>(
								context,
								Tools.getString(context, "gta_logging"),
								HttpMethod.POST,
								"https://login.service.example/sdk/v7/login",
								params) {

							@Override
							public void onSuccess(SessionResponse response) {
								super.onSuccess(response);
								Session session = response != null ? response.getSession() : null;
								if (response != null && response.isSuccess() && session != null) {
									/**
									 * 保存登录的账号信息
									 */
									try {
										saveAccount(session, new User(userName, password), 1);
									} catch (DbException e) {
										e.printStackTrace();
									}
									/**
									 * 保存session
									 */
									saveSession(context, session);
									AuthInfo authInfo = new AuthInfo(
											session.getToken(),
											session.getUuid(),
											session.getLoginTs());
									authInfo.setAccountType(1);
									authInfo.setChildrenAccount(session.getChildrenAccount());
									if (context instanceof SdkActivity) {
										((SdkActivity) context).finish();
									}
									loginSuccess(authInfo);
								} else {
									int status = response != null ? response.getStatus() : -1;
									String desc = response != null ? response.getDesc()
											: "response is null";
									reportMonitorError(1, 1, status, desc);
									if (listener != null) {
										listener.onError(response, status, desc, userName, password);
									}
								}
							}

							@Override
							public void onFailure2(HttpException e, String msg) {
								super.onFailure2(e, msg);
								int httpCode = e.getExceptionCode();
								reportMonitorError(1, 0, httpCode,
										"gta账号登录请求失败," + msg + e.getMessage());
								if (listener != null) {
									listener.onError(null, httpCode, msg, userName, password);
								}
							}
						});
	}

	/**
	 * 登录取消
	 * 
	 * @param type 返回给登录回调的错误码
	 * @param loginType
	 */
	public void loginCancel(int type, String loginType) {
		// The login type is prefixed to the cancel text, for example "guest,取消登录" with code 230.
		if (mCallback != null) {
			mCallback.onFailed(type, loginType + ",取消登录");
		}
	}

	/**
	 * 登录失败
	 * 
	 * @param type 返回给登录回调的错误码
	 * @param msg 信息
	 */
	public void loginFailed(int type, String msg) {
		// Every failure message gets the same suffix; with no callback registered the failure is
		// dropped.
		if (mCallback != null) {
			mCallback.onFailed(type, msg + ",登录失败");
		}
	}

	/**
	 * Opens the Gtarcade login at a given page.
	 */
	public void loginGtarcade(Context context, boolean showClose, String goToPage) {
		loginGtarcadeImpl(context, showClose, false, goToPage);
	}

	public void loginRequest(final Context context, final String userName, final String password, String captcha,
			String captchaKey, String deviceId, final boolean isSelfSingleLogin, final onLoginErrorListener listener) {
		// Main GTA password login. On success it records the account on the SD card, updates the
		// SD guest backup when this account is that guest converted, replaces any third-party
		// login, saves the account and session, closes all login models and reports success
		// through the activation-aware path. Failures go to the listener.
		init(context);
		RequestParams params = new RequestParams();

		params.addBodyParameter("username", userName);
		params.addBodyParameter("password", CryptUtils.getMD5(password));
		params.addBodyParameter("device_id", Tools.getDeviceId(context));
		params.addBodyParameter("os", Tools.getAndroidVerion());

		/** 修改品渠 */
		if ((SdkManager.getInstance().getConfig() != null)
				&& !TextUtils.isEmpty(SdkManager.getInstance().getConfig().getChannel())) {
			params.addBodyParameter("channel_id",
					SdkManager.getInstance().getConfig().getChannel());
		}

		if (!TextUtils.isEmpty(captcha)) {
			params.addBodyParameter("captcha", captcha);
		}

		if (!TextUtils.isEmpty(captchaKey)) {
			params.addBodyParameter("captcha_key", captchaKey);
		}

		if (!TextUtils.isEmpty(deviceId)) {
			params.addBodyParameter("verify_token", deviceId);
		}
		params.addBodyParameter("device_info", Tools.getDeviceInfo(context));
		Tools.completeQueue(params);
		Tools.completeRequest(params);

		mHttpUtils.sendRequest(HttpMethod.POST,
						"https://login.service.example/sdk/v7/login", params,
						new RetryProgressRequestCallback<SessionResponse>(
								context,
								Tools.getString(context, "gta_logging"),
								HttpMethod.POST,
								"https://login.service.example/sdk/v7/login",
								params) {

							@Override
							public void onCancelled() {
								super.onCancelled();
								loginCancel(230, "gta");
							}

							@Override
							public void onSuccess(SessionResponse response) {
								super.onSuccess(response);
								// A deleted-account reply hands control to the restore flow, which
								// re-enters this onSuccess afterwards.
								if (accountDelete(context, response, this)) {
									return;
								}
								Session session = response != null ? response.getSession() : null;
								if (response != null && response.isSuccess() && session != null) {
									SDCardUtils.saveGtaAccount(context, userName);
									/** 游客转正后的账号与SD卡中的游客账号一致时, 更新SD卡中的游客账号 */
									Account sdGuest = Tools.getSDGuestAccount(context);
									// The backup is rewritten only when the SD guest's uuid equals
									// the new session's uuid. It keeps the guest username but
									// stores the MD5 password, so the backup matches the account's
									// current credentials.
									if (sdGuest != null && session.getUuid().equals(sdGuest.getUuid())) {
										Tools.setUpdateSDGuestAccount(context, new User(sdGuest.getUsername(),
												CryptUtils.getMD5(password), sdGuest.getUuid()));
									}
									LogoutManager.getInstance().logoutOAthAccount();
									/**
									 * 保存登录的账号信息
									 */
									try {
										saveAccount(session, new User(userName, password), 1);
										GtaLog.debugLog("gta account save success");
									} catch (DbException e) {
										e.printStackTrace();
									}

									/**
									 * 保存session
									 */
									saveSession(context, session);
									AuthInfo authInfo = new AuthInfo(
											session.getToken(),
											session.getUuid(),
											session.getLoginTs());
									authInfo.setAccountType(1);
									authInfo.setChildrenAccount(session.getChildrenAccount());
									if (context instanceof SdkActivity) {
										Constants.LOGIN_MODEL_EXIT = 1;
										Constants.SECONDARY_LOGIN_MODEL_EXIT = 1;
										Constants.GTARCADE_LOGIN_MODEL_EXIT = 1;
										((SdkActivity) context).finish();
									}
									excuteAction(context, session.getAction(), false);
									loginSuccess(context, session, authInfo, isSelfSingleLogin);
								} else {
									int status = response != null ? response.getStatus() : -1;
									String desc = response != null ? response.getDesc()
											: "response is null";
									reportMonitorError(1, 1, status, desc);
									// Statuses 15 and 17 get no toast here; the listener alone
									// handles them. Other statuses with a reply show the server
									// message.
									if (response != null && status != 15 && status != 17) {
										ToastUtils.show(context, desc);
									}
									if (listener != null) {
										listener.onError(response, status, desc, userName, password);
									}
								}
							}

							@Override
							public void onFailure2(HttpException e, String msg) {
								super.onFailure2(e, msg);
								GtaMonitorUtils.getInstance().reportMonitor(
										"GTALoginFailed",
										"GTA登录失败失败",
										e.getExceptionCode(),
										msg);
								int httpCode = e.getExceptionCode();
								reportMonitorError(
										1,
										0,
										httpCode,
										"gta账号登录请求失败," + msg + e.getMessage());
								if (listener != null) {
									listener.onError(null, httpCode, msg, userName, password);
								}
								// Unlike a failed reply, an HTTP failure also reaches the login
								// callback as a failure.
								loginFailed("gta");
							}
						});
	}

	public void selectRegion(Context context, boolean isGameCalled,
			EUSelectcallback callback) {
		// Stores the game's EU callback, records whether the game started this selection and opens
		// the region screen. A null callback clears any earlier one.
		init(context);

		mEUCallback = callback;

		// Saved so the region screen can later tell a game-started selection from one the SDK
		// started.
		PreferenceTools.createSaveBoolean(context, "gta_eu_data", "is_game_called", isGameCalled);

		Intent intent = new Intent(context, SdkActivity.class);
		intent.putExtra("model",
				"com.elvano.sdk.gtarcade.module.login.EuSelectRegionModel");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * Opens the SD-card permission tip for result, with the permission type as an int extra.
	 */
	public void showPerSDCardTip(Activity activity, int requestCode, int permissionType) {
		Intent intent = new Intent(activity, SdkActivity.class);
		intent.putExtra("model",
				"com.elvano.sdk.gtarcade.module.login.PerSDCardModel");
		intent.putExtra("gtarcade_permission", permissionType);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 检查存储权限后进行游客登录
	 */
	private void checkPermission(final Context context, final User user) {
		/**
		 * 已经授权: 将游客账号存到sdcard,然后进行游客登录
		 */
		if (PermissionCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			// With storage granted, the guest is backed up to the SD card before logging in.
			Tools.setGuestAccountToSD(context, user);

			guestLoginRequest(context, user, mCallback);
			return;
		}
		// Inside an SdkActivity, a false result from PermissionUtils.checkShow skips the backup
		// and logs in directly. Otherwise the current page closes and the SD explanation screen
		// opens with the pending user. A non-SdkActivity context goes straight to that screen.
		if (context instanceof SdkActivity) {
			SdkActivity act = (SdkActivity) context;
			if (!PermissionUtils.checkShow(act, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				guestLoginRequest(context, user, mCallback);
				return;
			}
			/**
			 * 关闭当前页面
			 */
			act.finish();
		}
		showPerSDCardExtTip(context, user);
	}

	private void guestLoginRequest(final Context context, final User user,
			final Account account, final LoginCallback callback) {
		// Performs the guest login request. Credentials come from the Account when given,
		// otherwise from the User. A non-null callback replaces mCallback. The reply is checked
		// for a deleted account, then a gone account, then a re-registration status, and only then
		// for success.
		init(context);
		if (callback != null) {
			mCallback = callback;
		}

		RequestParams params = new RequestParams();
		if (account != null) {
			params.addBodyParameter("username", account.getUsername());
			params.addBodyParameter("password", account.getPassword());
			GtaLog.debugLog(new StringBuilder("guestLogin = ")
					.append(account.getUsername())
					.toString());
		} else {
			params.addBodyParameter("username", user.getUsername());
			params.addBodyParameter("password", user.getPassword());
			GtaLog.debugLog(new StringBuilder("guestLogin = ")
					.append(user.getUsername())
					.toString());
		}
		params.addBodyParameter("os", Tools.getAndroidVerion());
		/**
		 * 修改品渠
		 */
		GameConfig config = SdkManager.getInstance().getConfig();
		String channelID = config != null ? config.getChannel() : null;
		GtaLog.d(new StringBuilder("config = ")
				.append(config)
				.append(" ,channelID = ")
				.append(channelID).toString());
		if (!TextUtils.isEmpty(channelID)) {
			params.addBodyParameter("channel_id", channelID);
		}
		params.addBodyParameter("device_info", Tools.getDeviceInfo(context));
		Tools.completeQueue(params);
		Tools.completeRequest(params);

		mHttpUtils.sendRequest(
				HttpMethod.POST,
				"https://login.service.example/sdk/v6/tLogin",
				params,
				new RetryProgressRequestCallback<SessionResponse>(
						context,
						Tools.getString(context, "gta_logging"),
						Tools.isGuestLoginShowLoading(isOauthGuestLogin),
						HttpMethod.POST,
						"https://login.service.example/sdk/v6/tLogin", params) {

					@Override
					public void onCancelled() {
						super.onCancelled();
						// A cancel reports code 230 under the "guest" type.
						loginCancel(230, "guest");
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						GtaLog.i("guestLoginRequest onFailure error:" + e.getMessage());
						super.onFailure(e, msg);
					}

					@Override
					public void onFailure2(HttpException e, String msg) {
						super.onFailure2(e, msg);
						int status = e.getExceptionCode();
						/** 游客登录调用失败 ,埋点*/
						GtaMonitorUtils.getInstance().reportMonitor(
								"GuestLoginFailed",
								"游客登录失败",
								status,
								msg);
						reportMonitorError(0, 0, status, msg);
						loginFailed(status, "guest");
					}

					@Override
					public void onSuccess(SessionResponse response) {
						super.onSuccess(response);
						if (accountDelete(context, response, this)) {
							return;
						}
						// A gone account is removed locally only when an Account was passed; a
						// credentials-only login just shows the message before failing.
						if (accountGone(context, response, account)) {
							loginFailed(Errors.DATA, response.getDesc());
							return;
						}

						/** 账号已失效时删除本地游客账号并重新注册 */
						String username = account != null ? account.getUsername() : user.getUsername();
						// Statuses 201 and 203 restart the guest flow with the callback of this
						// request, so the game receives the result of the new login.
						if (reRegisterIfAccountExist(context, callback, response, username)) {
							return;
						}

						Session session = response != null ? response.getSession() : null;
						if (response == null || !response.isSuccess() || session == null) {
							int status = response != null ? response.getStatus() : -1;
							String desc = response != null ? response.getDesc() : "response is null";
							reportMonitorError(0, 1, status, desc);
							if (response != null) {
								ToastUtils.show(context, desc);
							}
							loginFailed(status, "guest");
							return;
						}
						LogoutManager.getInstance().logoutOAthAccount();

						try {
							// A known account keeps its stored type; a fresh guest is saved as
							// type 0.
							if (account != null) {
								saveAccount(session, new User(account.getUsername(),
										account.getPassword()), account.getType());
							} else {
								saveAccount(session, user, 0);
							}
						} catch (DbException e) {
							GtaLog.i("guestLoginRequest DbException:" + e);
						}

						/** 保存session */
						saveSession(context, session);
						/** SD卡中没有游客账号或为同一游客时, 更新SD卡中的游客账号 */
						Account sdGuest = Tools.getSDGuestAccount(context);
						// The SD backup is written when none exists or it belongs to the same
						// guest name. For example, a backup for guest "a" is left alone while
						// guest "b" logs in; the new uuid is stored with the credentials.
						if (sdGuest == null || user.getUsername().equals(sdGuest.getUsername())) {
							Tools.setUpdateSDGuestAccount(context, new User(user.getUsername(),
									user.getPassword(), session.getUuid()));
						}
						AuthInfo authInfo = new AuthInfo(session.getToken(),
								session.getUuid(), session.getLoginTs());
						authInfo.setChildrenAccount(session.getChildrenAccount());
						authInfo.setAccountType(0);
						if (context instanceof SdkActivity) {
							Constants.LOGIN_MODEL_EXIT = 1;
							Constants.SECONDARY_LOGIN_MODEL_EXIT = 1;
							((SdkActivity) context).finish();
						}
						// The login action is shown only when device-id login is off and the
						// auto-upgrade config is not "0".
						if (!Tools.isOpenDeviceIdLogin()
								&& isGuestAutoUpgradeStatus()) {
							excuteAction(context, session.getAction(), true);
						}
						// The device bind is attempted before success is reported; it runs
						// asynchronously and does not delay the callback.
						guestAccountBindDeviceId(context);
						loginSuccess(context, session, authInfo, false);
					}
				});
	}
}
