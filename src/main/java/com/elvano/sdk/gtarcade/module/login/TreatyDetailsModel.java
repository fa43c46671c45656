/*
 * Shows one agreement document in a WebView inside a fixed 330 x 310 dp panel, using the entry and
 * list received from the intent. Going back returns to the page named by go_to_page, defaulting to
 * the confirmation screen, and hands the received list back when that target is the confirmation
 * screen. The static TREATY_DETAILS_MODEL_EXIT flag is reset on creation and set by back
 * navigation, so onDestroy reports a failed login for any other close.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.ContractCheckBoxInfo;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.login.view.TreatyDetailsLayout;

import java.util.ArrayList;
import java.util.List;

public class TreatyDetailsModel extends BaseModel {
    private TreatyDetailsLayout mLayout;
    private WebView mWebView;
    private ContractCheckBoxInfo contractInfo;
    private List<ContractCheckBoxInfo> mContractListInfo;
    private String goToPage;

    public TreatyDetailsModel(SdkActivity activity, Intent intent) {
        this.mSdkActivity = activity;
        // Stays 0 until getBackModel runs; onDestroy reads it.
        Constants.TREATY_DETAILS_MODEL_EXIT = 0;
        contractInfo = (ContractCheckBoxInfo) intent.getSerializableExtra("contract_info");
        mContractListInfo = (ArrayList<ContractCheckBoxInfo>) intent.getSerializableExtra("list_contract_info");
        if (mContractListInfo != null) {
            GtaLog.d("接收到条约确认页的list = " + mContractListInfo.size());
        } else {
            GtaLog.d("接收到条约确认页的list为空");
        }
        mLayout = new TreatyDetailsLayout(activity);
        // Requires the contract_info extra: its name titles the page and its URL is loaded.
        mLayout.setTitleText(contractInfo.getName());
        mWebView = mLayout.getWebView();
        mWebView.loadUrl(contractInfo.getUrl());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutUtils.dpToPx(mSdkActivity, 330), LayoutUtils.dpToPx(mSdkActivity, 310));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        activity.setContentView(mLayout, layoutParams);
        // Null or empty means back goes to the confirmation screen.
        goToPage = intent.getStringExtra("go_to_page");
    }

    @Override
    public List getBackList() {
        // Returns the received list, possibly null, only when going back to the confirmation
        // screen.
        if (TextUtils.isEmpty(goToPage) || goToPage.equals("com.elvano.sdk.gtarcade.module.login.TreatyConfirmModel")) {
            return mContractListInfo;
        } else {
            return super.getBackList();
        }
    }

    @Override
    public String getBackModel() {
        Constants.TREATY_DETAILS_MODEL_EXIT = 1;
        if (TextUtils.isEmpty(goToPage)) {
            return "com.elvano.sdk.gtarcade.module.login.TreatyConfirmModel";
        } else {
            return goToPage;
        }
    }

    @Override
    public void onDestroy() {
        // Same rule as the confirmation screen: only a close that skipped getBackModel, with
        // EXIT_TYPE 0, counts as a failed login.
        if (Constants.TREATY_DETAILS_MODEL_EXIT == 0 && Constants.EXIT_TYPE == 0) {
            GtaLog.debugLog("异常关闭了条约详细页");
            LoginManager.getInstance().loginFailed("异常关闭 Gta通用协议详细页");
        }
        super.onDestroy();
    }
}
