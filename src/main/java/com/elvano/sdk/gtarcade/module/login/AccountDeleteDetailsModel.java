/*
 * Shows the account deletion cooling-off explanation in a WebView and reports analytics when the
 * page opens and closes. The constructor reads the restore token and end time from the launching
 * intent. It then loads a configured URL pattern filled with the device language, or a bundled
 * HTML page when no config exists. It also installs a client that falls back to that bundled page
 * when the main frame fails to load. Closing passes both intent values to
 * LoginManager.accountDelete.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.OnCloseListener;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.module.login.view.AccountDeleteDetailsLayout;

import java.util.Locale;

public class AccountDeleteDetailsModel extends BaseModel {
    /**
     * The initial "" is replaced in the constructor by getStringExtra, which returns null when the
     * extra is absent, so these fields can end up null.
     */
    private String mRestoreToken="";
    private String mEndTime="";
    private AccountDeleteDetailsLayout mAccountDeleteDetailsLayout;
    private WebView mWebView;
    public AccountDeleteDetailsModel(SdkActivity sdkActivity,Intent intent){
        mSdkActivity = sdkActivity;
        mRestoreToken=intent.getStringExtra("restore_token");
        mEndTime=intent.getStringExtra("end_time");
        mAccountDeleteDetailsLayout = new AccountDeleteDetailsLayout(mSdkActivity);
        mWebView=mAccountDeleteDetailsLayout.getWebView();
        InitConfig restore = SdkConfig.getInstance().getAccountRestore();
        if(restore!=null){
            String value=restore.getValue();

            // getLanguage gives the language code, and "zh" is rewritten to "cn" before
            // formatting, so a Chinese device yields "cn" while other languages pass through as
            // reported.
            String local = Locale.getDefault().getLanguage();
            if("zh".equals(local)){
                local="cn";
            }
            GtaLog.d("AccountDeleteDetailsModel: local:"+local+", url:"+value);

            // The configured value is a format pattern: one %s receives the language code. A
            // pattern without %s loads unchanged, since String.format ignores extra arguments.
            mWebView.loadUrl(String.format(value,local));
        }else{
            mWebView.loadUrl("file:///android_asset/account_delete_detail.html");
        }
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // A load error of the main page falls back to the same bundled page that is used
                // when no config exists.
                if (request.isForMainFrame()) {
                    mWebView.loadUrl("file:///android_asset/account_delete_detail.html");
                }
                super.onReceivedError(view, request, error);
            }
        });

        mAccountDeleteDetailsLayout.setDetailsCloseClickListener(mDetailsCloseListener);
        mSdkActivity.setContentView(mAccountDeleteDetailsLayout);
        GtaAnalysisUtils.getInstance().reportThird("OpenDelAccountInstructions","进入冷静期说明页面","10.9.3");
    }

    /**
     * As a field initializer this is assigned before the constructor body runs, so it is non-null
     * when registered on the layout.
     */
    private OnCloseListener mDetailsCloseListener = new OnCloseListener() {
        @Override
        public void onClose() {
            Log.d("SdkDebug", "onClick: ");
            GtaAnalysisUtils.getInstance().reportThird("CloseDelAccountInstructions","关闭冷静期说明页面","10.9.8");
            // The token and end time read from the intent are forwarded unchanged, so the deletion
            // flow keeps its data across this page.
            LoginManager.getInstance().accountDelete(mSdkActivity,mRestoreToken,mEndTime,null);
        }
    };

    @Override
    public String getBackModel() {
        // Names this class itself as the back target.
        return AccountDeleteDetailsModel.class.getName();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
