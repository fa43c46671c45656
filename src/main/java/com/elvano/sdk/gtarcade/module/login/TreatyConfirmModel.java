/*
 * Runs the agreement confirmation screen shown before login. It builds a list of contract entries,
 * either from a list passed back in the intent or from the terms and privacy entries in SdkConfig,
 * mirrors their states onto a TreatyConfirmLayout and reacts to the checkboxes. Checking
 * all-agree, or checking boxes until no required entry is unchecked, saves the GDPR version and
 * opens the login step named by the go_to_method extra. Tapping a link label opens the details
 * screen with the list instead. The static Constants.TREATY_CONFIRM_MODEL_EXIT flag is reset to 0
 * on creation and set to 1 on each deliberate exit, so onDestroy can report a failed login for any
 * other close.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.base.ContractCheckBoxInfo;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.module.login.view.TreatyConfirmLayout;

import java.util.ArrayList;
import java.util.List;

public class TreatyConfirmModel extends BaseModel {
    private TreatyConfirmLayout mLayout;
    private String goToMethod;
    /**
     * Set once all-agree is checked; while true, checkedState ignores checkbox changes, so
     * callbacks arriving afterwards do not start a second navigation.
     */
    private boolean allCheckBox;
    /**
     * Working list whose entries' check states decide navigation; built in showContractRule and
     * passed on to the details screen.
     */
    private List<ContractCheckBoxInfo> mContractListInfo;
    /**
     * List passed in under list_parameter, or null; when present it replaces the config-based
     * defaults.
     */
    private List<ContractCheckBoxInfo> mBackContractListInfo;

    public TreatyConfirmModel(SdkActivity activity, Intent intent) {
        this.mSdkActivity = activity;
        // Reset to 0 so onDestroy treats the close as abnormal unless a deliberate exit path sets
        // it to 1 first.
        Constants.TREATY_CONFIRM_MODEL_EXIT = 0;
        allCheckBox = false;
        mBackContractListInfo = (ArrayList<ContractCheckBoxInfo>) intent.getSerializableExtra("list_parameter");
        goToMethod = intent.getStringExtra("go_to_method");
        mLayout = new TreatyConfirmLayout(activity);
        // Fixed 330 x 310 dp panel, converted to pixels for the device and centred vertically.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutUtils.dpToPx(mSdkActivity, 330), LayoutUtils.dpToPx(mSdkActivity, 310));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        activity.setContentView(mLayout, layoutParams);
        // Must run before showCheckBoxState, which reads the list this builds.
        showContractRule();//展示协议内容
        showCheckBoxState();//展示选择框状态

        // Listeners are attached only after the initial states are applied, so applying them
        // cannot reach checkedState or the all-agree handler through these listeners.
        mLayout.setAllAgreeListener(mAllAgreeListener);
        mLayout.setGdprTermsListener(mGdprTermsListener);
        mLayout.setGdprPrivacyListener(mGdprPrivacyListener);
        mLayout.setGdprTermsCheckBoxListener(mGdprTermsCheckBoxListener);
        mLayout.setGdprPrivacyCheckBoxListener(mGdprPrivacyCheckBoxListener);
    }

    /**
     * Only the checked transition acts, and unchecking all-agree does nothing. It ticks every row
     * and every list entry, then proceeds exactly as checkedState does once all required entries
     * are checked.
     */
    private CompoundButton.OnCheckedChangeListener mAllAgreeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                allCheckBox = true;
                mLayout.setUserCheckBox(true);
                mLayout.setPersonalDetailsCheckBox(true);
                mLayout.setGameOperatingCheckBox(true);
                mLayout.setAdCheckBox(true);
                if (mContractListInfo != null && mContractListInfo.size() > 0) {
                    for (int i = 0; i < mContractListInfo.size(); i++) {
                        mContractListInfo.get(i).setCheckBoxState(true);
                    }
                }
                Constants.TREATY_CONFIRM_MODEL_EXIT = 1;

                //存储gdpr协议版本号
                InitConfig gdpr = SdkConfig.getInstance().getGdprVersion();
                if (gdpr != null) {
                    // Records the accepted GDPR version in the gta_agreement_data preferences;
                    // skipped if the config has none.
                    PreferenceTools.createSaveString(mSdkActivity, "gta_agreement_data", "gta_agreement_version_code", gdpr.getValue());
                    GtaLog.i("存储的gdpr协议版本号：" + gdpr.getValue());
                }

                // Route by go_to_method: secondaryLoginUi and verifyUi pick those steps, and null,
                // empty or any other value falls back to loginUi.
                if (!TextUtils.isEmpty(goToMethod) && goToMethod.equals("secondaryLoginUi")) {
                    LoginManager.getInstance().secondaryLoginUi(mSdkActivity);
                } else if (!TextUtils.isEmpty(goToMethod) && goToMethod.equals("verifyUi")) {
                    LoginManager.getInstance().verifyLogin(mSdkActivity);
                } else {
                    LoginManager.getInstance().loginUi(mSdkActivity);
                }
                // Closes this screen after the next step is started; the exit flag is already 1,
                // so onDestroy reports nothing.
                mSdkActivity.finish();
            }
        }
    };

    /**
     * Both checkbox listeners only forward the new state with their entry's key; the key must
     * match an entry in the list for the state to be recorded.
     */
    private CompoundButton.OnCheckedChangeListener mGdprTermsCheckBoxListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            checkedState(isChecked, "gdprUrlTerms");
        }
    };
    private CompoundButton.OnCheckedChangeListener mGdprPrivacyCheckBoxListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            checkedState(isChecked, "gdprUrlPrivacy");
        }
    };
    /**
     * Tapping a link label opens that entry's details instead of toggling it.
     */
    private View.OnClickListener mGdprTermsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TreatyDetailsUi("gdprUrlTerms");
        }
    };
    private View.OnClickListener mGdprPrivacyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TreatyDetailsUi("gdprUrlPrivacy");
        }
    };

    /**
     * Scans the whole list for the given key, keeping the last match, or null if none matches. It
     * then passes that entry, the whole list and this class's name to UiManager and closes this
     * screen with the exit flag set, so leaving for details is not counted as an abnormal close.
     */
    private void TreatyDetailsUi(String key) {
        ContractCheckBoxInfo contractInfo = null;
        if (mContractListInfo != null && mContractListInfo.size() > 0) {
            for (int i = 0; i < mContractListInfo.size(); i++) {
                if (mContractListInfo.get(i).getKey().equals(key)) {
                    contractInfo = mContractListInfo.get(i);
                }
            }
        }
        Constants.TREATY_CONFIRM_MODEL_EXIT = 1;
        UiManager.getInstance().treatyDetailsUi(mSdkActivity, "com.elvano.sdk.gtarcade.module.login.TreatyConfirmModel", contractInfo, mContractListInfo);
        mSdkActivity.finish();
    }

    //复选框状态
    private void checkedState(boolean isChecked, String key) {
        // Ignored after all-agree; otherwise the new state is first recorded on the entry whose
        // key matches.
        if (!allCheckBox) {
            if (mContractListInfo != null && mContractListInfo.size() > 0) {
                for (int i = 0; i < mContractListInfo.size(); i++) {
                    if (mContractListInfo.get(i).getKey().equals(key)) {
                        mContractListInfo.get(i).setCheckBoxState(isChecked);
                    }
                }
            }
            // Starts true and is cleared only by a required entry that is still unchecked, and the
            // scan runs only when a box was just checked. Example: terms required and checked,
            // privacy required but unchecked gives false, so nothing happens; checking privacy
            // then gives true and proceeds. Unchecking never proceeds, and entries not marked
            // required never block.
            boolean isAllCheckBox = true;
            if (isChecked && mContractListInfo != null && mContractListInfo.size() > 0) {
                for (int i = 0; i < mContractListInfo.size(); i++) {
                    // 只有未选中的必选条约才阻止进行下一步操作
                    if (!mContractListInfo.get(i).getCheckBoxState() && mContractListInfo.get(i).getRequired()) {
                        isAllCheckBox = false;
                    }
                }
            }
            GtaLog.d("选择了 = " + key + " ,选择状态 = " + isChecked);
            // An empty list also leaves isAllCheckBox true, so any check proceeds.
            if (isChecked && isAllCheckBox) {
                Constants.TREATY_CONFIRM_MODEL_EXIT = 1;

                //存储gdpr协议版本号
                InitConfig gdpr = SdkConfig.getInstance().getGdprVersion();
                if (gdpr != null) {
                    PreferenceTools.createSaveString(mSdkActivity, "gta_agreement_data", "gta_agreement_version_code", gdpr.getValue());
                    GtaLog.i("存储的gdpr协议版本号：" + gdpr.getValue());
                }

                // Same routing as in the all-agree handler.
                if (!TextUtils.isEmpty(goToMethod) && goToMethod.equals("secondaryLoginUi")) {
                    LoginManager.getInstance().secondaryLoginUi(mSdkActivity);
                } else if (!TextUtils.isEmpty(goToMethod) && goToMethod.equals("verifyUi")) {
                    LoginManager.getInstance().verifyLogin(mSdkActivity);
                } else {
                    LoginManager.getInstance().loginUi(mSdkActivity);
                }
                mSdkActivity.finish();
            }
        }
    }

    /**
     * 展示协议相关规则
     */
    private void showContractRule() {
        // A returned list is copied into a new ArrayList, but the entries are the same objects, so
        // state changes reach both lists. Row visibility is left unchanged in this branch.
        if (mBackContractListInfo != null) {
            mContractListInfo = new ArrayList<ContractCheckBoxInfo>(mBackContractListInfo);
            GtaLog.debugLog("条约详情返回的list = " + mBackContractListInfo.size());
        } else {
            GtaLog.debugLog("条约详情返回的list为空");
            // Without a returned list, each configured GDPR document, terms then privacy, becomes
            // an entry built with true as its last argument, and a missing one hides its row.
            mContractListInfo = new ArrayList<ContractCheckBoxInfo>();
            InitConfig mUrlTerms = SdkConfig.getInstance().getGdprUrlTerms();
            if (mUrlTerms != null) {
                mContractListInfo.add(new ContractCheckBoxInfo(mUrlTerms.getName(), mUrlTerms.getKey(), mUrlTerms.getValue(), true));
                mLayout.setUserLeftViewText(mUrlTerms.getName());
            } else {
                mLayout.setUserVisibility(false);
            }
            InitConfig mUrlPrivacy = SdkConfig.getInstance().getGdprUrlPrivacy();
            if (mUrlPrivacy != null) {
                mContractListInfo.add(new ContractCheckBoxInfo(mUrlPrivacy.getName(), mUrlPrivacy.getKey(), mUrlPrivacy.getValue(), true));
                mLayout.setPersonalDetailsLeftViewText(mUrlPrivacy.getName());
            } else {
                mLayout.setPersonalDetailsVisibility(false);
            }
        }
        GtaLog.d("初始化条约长度 = " + mContractListInfo.size());
    }

    /**
     * 展示选择状态
     */
    private void showCheckBoxState() {
        // Applies each entry's state and name to the row chosen by key; keys other than
        // gdprUrlTerms and gdprUrlPrivacy are skipped.
        if (mContractListInfo != null && mContractListInfo.size() > 0) {
            for (int i = 0; i < mContractListInfo.size(); i++) {
                if (mContractListInfo.get(i).getKey().equals("gdprUrlTerms")) {
                    mLayout.setUserCheckBox(mContractListInfo.get(i).getCheckBoxState());
                    mLayout.setUserLeftViewText(mContractListInfo.get(i).getName());
                } else if (mContractListInfo.get(i).getKey().equals("gdprUrlPrivacy")) {
                    mLayout.setPersonalDetailsCheckBox(mContractListInfo.get(i).getCheckBoxState());
                    mLayout.setPersonalDetailsLeftViewText(mContractListInfo.get(i).getName());
                }
            }
        }
    }

    @Override
    public String getBackModel() {
        // Back navigation counts as a deliberate exit: it sets the flag and reports a cancelled
        // login before returning the base class's value.
        Constants.TREATY_CONFIRM_MODEL_EXIT = 1;
        LoginManager.getInstance().loginCancel("Gta通用协议确认页");
        return super.getBackModel();
    }

    @Override
    public void onDestroy() {
        // Any close that took no deliberate exit path, while EXIT_TYPE is also 0, is reported as a
        // failed login.
        if (Constants.TREATY_CONFIRM_MODEL_EXIT == 0 && Constants.EXIT_TYPE == 0) {
            GtaLog.debugLog("异常关闭了条约确认页");
            LoginManager.getInstance().loginFailed("异常关闭 Gta通用协议确认页");
        }
        super.onDestroy();
    }
}
