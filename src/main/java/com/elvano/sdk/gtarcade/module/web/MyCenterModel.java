/*
 * Shows a personal-centre web page inside WebActivity and links it to native account actions. The
 * constructor sets up the layout and WebView, loads the URL from the intent extra "url" and
 * registers JSInterface under the name sdkAndroid. The page calls the bridge to start a Facebook
 * or Google login. The result goes through mLoginCallback to UpgradeManager and then to
 * mBindCallback, which reports back to the page by calling its JavaScript afterGuestUpgrade
 * function. upgradeOAuthType holds the platform last asked for, so a failed login can be reported
 * to the page with the right type. onActivityResult forwards results to the login managers, so
 * those logins can complete.
 */
package com.elvano.sdk.gtarcade.module.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.elvano.android.framework.util.OtherUtils;
import com.elvano.sdk.gtarcade.WebActivity;
import com.elvano.sdk.gtarcade.callback.BindThirdCallback;
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.common.oauth.facebook.FacebookManager;
import com.elvano.sdk.gtarcade.common.oauth.google.GooglePlusManager;
import com.elvano.sdk.gtarcade.common.oauth.huawei.HuaweiManager;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeManager;
import com.elvano.sdk.gtarcade.module.base.ActionType;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.web.view.MyCenterLayout;

public class MyCenterModel extends BaseModel {

	private String url;
	private MyCenterLayout mLayout;
	private WebView mWebView;
	/**
	 * Set by a bridge method just before a login starts; null until the page asks for an upgrade.
	 */
	private String upgradeOAuthType = null;

	@SuppressLint("SetJavaScriptEnabled")
	public MyCenterModel(WebActivity mSdkActivity, Intent data) {
		// Resets the shared web-model exit flag each time this page opens.
		Constants.WEB_MODEL_EXIT = 0;
		this.mWebSdkActivity = mSdkActivity;
		mLayout = new MyCenterLayout(mWebSdkActivity);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		mWebSdkActivity.setContentView(mLayout, params);
		mWebView = mLayout.getWebView();
		WebSettings webSettings = mWebView.getSettings();
		String ua = OtherUtils.getUserAgent(mSdkActivity);
		// Every occurrence of Linux in the user agent becomes Android, e.g. "...(Linux; ...)"
		// becomes "...(Android; ...)".
		ua = ua.replaceAll("Linux", "Android");
		webSettings.setUserAgentString(ua);
		webSettings.setAllowFileAccess(true);
		webSettings.setSupportMultipleWindows(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);

		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
				// Pages that open a new window get a throwaway WebView; the first navigation it
				// makes is loaded into the main mWebView, so pop-up links open in the same view.
				WebView newWebView = new WebView(mWebSdkActivity);
				newWebView.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
						GtaLog.d(
								Build.VERSION.SDK_INT + "versionSdk" + " ,web2 url = " + request.getUrl().toString());
						mWebView.loadUrl(request.getUrl().toString());
						return super.shouldOverrideUrlLoading(view, request);
					}

				});
				// Handing the new WebView back through the transport and sending the message is
				// what lets the pop-up request go ahead; returning true says a window was
				// supplied.
				WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
				transport.setWebView(newWebView);
				resultMsg.sendToTarget();
				return true;
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				GtaLog.d("title == " + title);
				// The page title becomes the layout's title text each time a title arrives.
				mLayout.setTitleText(title);
			}
		});
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				GtaLog.d(Build.VERSION.SDK_INT + "versionSdk" + " ,url = " + request.getUrl().toString());
				// Keeps navigation inside this WebView by loading the requested URL here, then
				// returns the default result.
				view.loadUrl(request.getUrl().toString());
				return super.shouldOverrideUrlLoading(view, request);
			}

		});

		// The extra is read with no default, so the page to show must come from the intent that
		// started the activity.
		url = data.getStringExtra("url");
		mWebView.loadUrl(url);

		mLayout.setBackClickListener(backClickListener);
		mLayout.setCloseClickListener(closeClickListener);

		mWebView.addJavascriptInterface(new JSInterface(), "sdkAndroid");

		GtaAnalysisUtils.getInstance().reportThird("OpenPersonalCenter", "打开个人中心", "8.2.1");
	}

	private View.OnClickListener backClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			GtaLog.d("点击了返回");

			// Back walks the WebView history first and closes the activity only when there is no
			// earlier page.
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			} else {
				mWebSdkActivity.finish();
			}

		}
	};

	private View.OnClickListener closeClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			GtaLog.d("点击了关闭");
			mWebSdkActivity.finish();

		}
	};

	private LoginThirdCallback mLoginCallback = new LoginThirdCallback() {

		@Override
		public void onSuccess(OAuthUser oAuthUser) {
			// A successful platform login is passed on for account upgrade, and the outcome comes
			// back through mBindCallback.
			UpgradeManager.getInstance().oAuthUpgrade(mWebSdkActivity, oAuthUser, mBindCallback, ActionType.MYCENTER);
		}

		@Override
		public void onFilure(String msg) {
			// When an upgrade was asked for, the failure goes to the page as code 1 with that
			// platform type, e.g. code 1 with "google"; otherwise the message is shown as a toast.
			// mBindCallback is read here at call time, after all fields are set.
			if (!TextUtils.isEmpty(upgradeOAuthType) && null != mBindCallback) {
				mBindCallback.onFilure(1, msg, upgradeOAuthType);
			} else {
				ToastUtils.show(mWebSdkActivity, msg);
			}

		}
	};

	private BindThirdCallback mBindCallback = new BindThirdCallback() {

		@Override
		public void onSuccess(int code, String msg, OAuthUser oAuthUser) {
			// The user's platform name is mapped through getType, so "googlenew" reaches the page
			// as "google".
			afterGuestUpgrade(getType(oAuthUser.getOAuthTypeName()), code);

		}

		@Override
		public void onFilure(int code, String msg, String oAuthType) {
			afterGuestUpgrade(getType(oAuthType), code);

		}

	};

	public class JSInterface {

		@JavascriptInterface
		public void guestUpgradeFacebook() {
			GtaLog.d("js调用了游客升级Facebook");
			// The type is recorded before login starts, so the failure path in mLoginCallback can
			// name it.
			upgradeOAuthType = "facebook";
			FacebookManager.getInstance().login(mWebSdkActivity, mLoginCallback);
		}

		@JavascriptInterface
		public void guestUpgradeGoogle() {
			GtaLog.d("js调用了游客升级Google");
			upgradeOAuthType = "google";
			GooglePlusManager.getInstance().login(mWebSdkActivity, mLoginCallback);
		}

		@JavascriptInterface
		public void guestUpgradeTwitter() {
			GtaLog.d("js调用了游客升级Twitter");
			upgradeOAuthType = "twitter";
		}

		@JavascriptInterface
		public void guestUpgradeGtaSuccess(String username, String password) {
			GtaLog.d("js调用了游客升级Gta, username = " + username);

			// Records the upgraded username, then logs out with false; logout calls this file's
			// bridge methods pass true only in logout.
			WebManager.getInstance().upgradeAccount(mWebSdkActivity, username);
			WebManager.getInstance().webLogout(mWebSdkActivity, false);
		}

		@JavascriptInterface
		public void logout() {
			GtaLog.d("js调用了退出登录");
			WebManager.getInstance().webLogout(mWebSdkActivity, true);
		}

		@JavascriptInterface
		public void changePasswordSuccess() {
			GtaLog.d("js调用了修改密码");

			WebManager.getInstance().webLogout(mWebSdkActivity, false);
		}

		@JavascriptInterface
		public void loginStatusIsInvalid() {
			GtaLog.d("js调用了登录态失效");

			// An expired login state closes the activity without logging out.
			mWebSdkActivity.finish();
		}

		@JavascriptInterface
		public void thirdUpgradeGtaSuccess(String username, String password) {
			GtaLog.d("js调用了三方账号升级为GTA账号, username = " + username);

			WebManager.getInstance().upgradeAccount(mWebSdkActivity, username);
			WebManager.getInstance().webLogout(mWebSdkActivity, false);
		}

		@JavascriptInterface
		public void testCallJS() {
			GtaLog.d("js调用了testCallJS,安卓开始调用JS,afterGuestUpgrade方法");
			// Sends a fixed facebook and status 0 result to the page.
			mWebSdkActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					afterGuestUpgrade("facebook", 0);

				}
			});
		}

	}

	private void afterGuestUpgrade(final String type, final int status) {
		GtaLog.d("开始调用afterGuestUpgrade = " + type + ", " + status);
		// Bridge calls run on a WebView background thread, and WebView methods must run on the UI
		// thread, so the script call is posted there.
		mWebSdkActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Both values are quoted as strings, e.g. type google with status 0 builds
				// javascript:afterGuestUpgrade('google','0').
				mWebView.loadUrl("javascript:afterGuestUpgrade('" + type + "','" + status + "')");
				GtaLog.d("调用了afterGuestUpgrade(" + type + "," + status + ")");

			}
		});
	}

	/**
	 * 统一第三方平台参数
	 */
	private String getType(String type) {
		// Maps platform names to the names the page expects: googlenew becomes google, and any
		// other name comes back unchanged.
		if (type.equals("facebook")) {
			return "facebook";
		} else if (type.equals("googlenew")) {
			return "google";
		} else if (type.equals("twitter")) {
			return "twitter";
		}
		return type;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		FacebookManager.getInstance().onActivityResult(requestCode, resultCode, data);
		GooglePlusManager.getInstance().onActivityResult(requestCode, resultCode, data);
		// HuaweiManager is called statically, unlike the two singleton managers above.
		HuaweiManager.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public boolean onBackPressed() {

		// Back goes through the page history and is marked as handled while earlier pages exist.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return mWebView.canGoBack();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		GtaLog.d("onDestroy");
		// Reports the page closing, paired with the opening report in the constructor.
		GtaAnalysisUtils.getInstance().reportThird("ClosePersonalCenter", "关闭个人中心", "8.2.2");
	}
}
