/*
 * Holds process-wide SDK state in a lazily created singleton: server init-config entries, the
 * logged-in account, host-to-DNS mappings and a pending deep-link authorization. parse() walks the
 * entry list of a successful ConfigResponse and matches each key. Matching entries are stored in
 * fields, a few visibility flags are pushed into SdkManager's config, contract URLs are collected
 * into a list, and menu entries go to the toolbar list. The getters return the stored references,
 * which stay null until parse() has seen the matching key. setLoginAccount() consumes the
 * deep-link flag set by setDeepLinkAuthorization(), so the flag must be set before the account
 * arrives for the authorization UI to open.
 */
package com.elvano.sdk.gtarcade.config;

import android.text.TextUtils;

import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.response.ConfigResponse;
import com.elvano.sdk.gtarcade.module.base.response.CountryResponse;
import com.elvano.sdk.gtarcade.module.base.response.HttpHostDns;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.module.init.InitManager;
import com.elvano.sdk.gtarcade.module.login.LoginManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SdkConfig {

    /**
     * Created on first getInstance() call and kept for the life of the process.
     */
    private static SdkConfig sSdkConfig;
    /**
     * Written only by setLoginAccount(); null until then.
     */
    private Account                   mAccount;
    /**
     * Each InitConfig field keeps the whole entry, not just its value. parse() never resets them,
     * so a later response that lacks a key leaves the earlier entry in place.
     */
    private InitConfig                mIsOpenGdpr;
    private InitConfig                mIsOpenActivationCode;
    private InitConfig                mAccountRestore;
    private InitConfig                mGdprVersion;
    private InitConfig                mGdprUrlTerms;
    private InitConfig                mGdprUrlPrivacy;
    private InitConfig                mBindRegisteredAccountSwitch;
    private InitConfig                mBindRegisteredAccountPrivacy;
    private InitConfig                mForgetPswConfig;
    private InitConfig                mRegisterProtocalConfig;
    private InitConfig                mSupportConfig;
    private InitConfig                mWebPayConfig;
    private InitConfig                mLoginMethodOrder;
    private InitConfig                mGoogleRecommende;
    private InitConfig                mAddLife;

    private InitConfig                guestAutoUpgradeStatusConfig;
    private InitConfig                mOpenDeviceIdLogin;
    private InitConfig                mOpenGuestBindDeviceId;
    private InitConfig                mOpenCountryPayCompliance;
    private InitConfig                mRegisterCaptchaStatus;
    private InitConfig                mRegisterCaptchaType;
    private InitConfig                mUseBrowser;
    private InitConfig                mUseBrowserPay;


    /**
     * Wrapped with Collections.synchronizedList, so single add, clear and size calls are
     * thread-safe. A caller that iterates the list returned by getHostDNS() must still lock on it.
     */
    private List<HttpHostDns>         mHttpHostDns   = Collections.synchronizedList(new ArrayList<HttpHostDns>());
    /**
     * Refilled on each successful parse() with entries keyed newContractUrl and newContractUrl_1
     * to newContractUrl_4, in response order. Unlike the host list, this one is not synchronized.
     */
    private List<InitConfig>          mEuUrlConfig   = new ArrayList<>();
    private CountryResponse.InitCountry euCountry;
    /**
     * Set through setDeepLinkAuthorization() and cleared by setLoginAccount() once a non-null
     * account is stored.
     */
    private boolean                   isDeepLinkAuthorization = false;
    /**
     * Starts as an empty string rather than null, so the getter returns null only if the setter
     * was given null.
     */
    private String                    deepLinkCode            = "";
    private String                    deepLinkExpireAt        = "";


    /**
     * Gets every entry whose isMenu() is true, whatever its key, so an entry can be in this list
     * and in a named field at once.
     */
    private List<InitConfig>          mToolbarList   = new ArrayList<>();

    private SdkConfig() {

    }

    /**
     * Synchronized so that two threads calling first at the same time cannot create two instances.
     */
    public static synchronized final SdkConfig getInstance() {
        if (sSdkConfig == null) {
            sSdkConfig = new SdkConfig();
        }
        return sSdkConfig;
    }

    /**
     * setHostDNS() only appends, so mappings added again accumulate until this is called.
     */
    public void clearHostDNS() {
        mHttpHostDns.clear();
    }

    public Account getAccount() {
        return mAccount;
    }

    public InitConfig getAccountRestore() {
        return mAccountRestore;
    }

    public InitConfig getBindRegisteredAccountPrivacy() {
        return mBindRegisteredAccountPrivacy;
    }

    public InitConfig getBindRegisteredAccountSwitch() {
        return mBindRegisteredAccountSwitch;
    }

    public String getDeepLinkCode() {
        return deepLinkCode;
    }

    public String getDeepLinkExpireAt() {
        return deepLinkExpireAt;
    }

    public CountryResponse.InitCountry getEuCountry() {
        return euCountry;
    }

    /**
     * Returns the live list. parse() clears and refills this same instance, so a held reference
     * sees each new response.
     */
    public List<InitConfig> getEuUrlConfig() {
        return mEuUrlConfig;
    }

    public InitConfig getForgetPswConfig() {
        return mForgetPswConfig;
    }
    public InitConfig getGdprUrlPrivacy() {
        return mGdprUrlPrivacy;
    }

    public InitConfig getGdprUrlTerms() {
        return mGdprUrlTerms;
    }

    public InitConfig getGdprVersion() {
        return mGdprVersion;
    }

    public InitConfig getGoogleRecommende() {
        return mGoogleRecommende;
    }

    public InitConfig getGuestAutoUpgradeStatusConfig() {
        return guestAutoUpgradeStatusConfig;
    }

    /**
     * Returns the live synchronized list, not a copy; the log line only reports its current size.
     */
    public List<HttpHostDns> getHostDNS() {
        GtaLog.d("mHttpHostDns size:" + mHttpHostDns.size());
        return mHttpHostDns;
    }

    public InitConfig getIsOpenActivationCode() {
        return mIsOpenActivationCode;
    }

    public InitConfig getIsOpenGdpr() {
        return mIsOpenGdpr;
    }

    public InitConfig getLoginMethodOrder() {
        return mLoginMethodOrder;
    }

    public InitConfig getOpenCountryPayCompliance() {
        return mOpenCountryPayCompliance;
    }


    public InitConfig getOpenDeviceIdLogin() {
        return mOpenDeviceIdLogin;
    }

    public InitConfig getOpenGuestBindDeviceId() {
        return mOpenGuestBindDeviceId;
    }

    public InitConfig getRegisterCaptchaStatus() {
        return mRegisterCaptchaStatus;
    }

    public InitConfig getRegisterCaptchaType() {
        return mRegisterCaptchaType;
    }

    public InitConfig getRegisterProtocalConfig() {
        return mRegisterProtocalConfig;
    }

    public InitConfig getSupportConfig() {
        return mSupportConfig;
    }

    public InitConfig getUseBrowser() {
        return mUseBrowser;
    }

    public InitConfig getUseBrowserPay() {
        return mUseBrowserPay;
    }

    public InitConfig getWebPayConfig() {
        return mWebPayConfig;
    }

    /**
     * Despite the is-prefix, this returns the stored entry, or null if addLife never arrived.
     */
    public InitConfig isAddLife() {
        return mAddLife;
    }

    public boolean isDeepLinkAuthorization() {
        return isDeepLinkAuthorization;
    }


    /**
     * A null response, an unsuccessful response or a null config list returns early and leaves all
     * state untouched. Otherwise the two lists are cleared and each entry is matched against
     * exact, case-sensitive keys. When a single-field key appears twice, the later entry wins,
     * while repeated contract-URL keys are both appended.
     */
    public void parse(ConfigResponse configResponse) {
        if (configResponse == null){
            return;
        }
        if (configResponse.isSuccess()) {
            List<InitConfig> config = configResponse.getConfig();
            if (config == null) {
                return;
            }
            // Clearing happens only after the checks above, so a failed or empty response keeps
            // the previous lists.
            mToolbarList.clear();
            mEuUrlConfig.clear();
            for (InitConfig initConfig : config) {
                // Calling equals on the literal means an entry with a null key matches nothing and
                // only reaches the isMenu() check.
                if ("isOpenGdpr".equals(initConfig.getKey())) {
                    mIsOpenGdpr = initConfig;
                } else if ("guestVisibility".equals(initConfig.getKey())) {
                    // An empty value leaves the setting unchanged, as does a missing SdkManager
                    // config. The value is inverted: "1" gives setEnableGuest(false), while "0" or
                    // any other text gives true.
                    if (!TextUtils.isEmpty(initConfig.getValue())) {
                        if (SdkManager.getInstance().getConfig() != null){
                            SdkManager.getInstance().getConfig().setEnableGuest(!initConfig.getValue().equals("1"));
                        }
                    }
                } else if ("gtarcadeVisibility".equals(initConfig.getKey())) {
                    if (!TextUtils.isEmpty(initConfig.getValue())) {
                        if (SdkManager.getInstance().getConfig() != null){
                            SdkManager.getInstance().getConfig().setGtarcadeVisibility(!initConfig.getValue().equals("1"));
                        }
                    }
                } else if ("facebokVisibility".equals(initConfig.getKey())) {
                    if (!TextUtils.isEmpty(initConfig.getValue())) {
                        if (SdkManager.getInstance().getConfig() != null){
                            SdkManager.getInstance().getConfig().setFacebokVisibility(!initConfig.getValue().equals("1"));
                        }
                    }
                } else if ("twitterVisibility".equals(initConfig.getKey())) {
                    if (!TextUtils.isEmpty(initConfig.getValue())) {
                        if (SdkManager.getInstance().getConfig() != null){
                            SdkManager.getInstance().getConfig().setTwitterVisibility(!initConfig.getValue().equals("1"));
                        }
                    }
                } else if ("PGSLogin".equals(initConfig.getKey())) {
                    // Unlike the other visibility keys, this one is not inverted: "1" enables it
                    // and any other non-empty value disables it.
                    if (!TextUtils.isEmpty(initConfig.getValue())) {
                        if (SdkManager.getInstance().getConfig() != null){
                            SdkManager.getInstance().getConfig().setPGSVisibility(initConfig.getValue().equals("1"));
                        }
                    }
                } else if ("DelAccountInstructions".equals(initConfig.getKey())) {
                    mAccountRestore = initConfig;
                } else if ("googleVisibility".equals(initConfig.getKey())) {
                    if (!TextUtils.isEmpty(initConfig.getValue())) {
                        if (SdkManager.getInstance().getConfig() != null){
                            // Same inversion as the other visibility keys: "1" turns Google
                            // visibility off.
                            SdkManager.getInstance().getConfig().setGoogleVisibility(!initConfig.getValue().equals("1"));
                        }
                    }
                }  else if ("useActivationCode".equals(initConfig.getKey())) {
                    mIsOpenActivationCode = initConfig;
                } else if ("gdprVersion".equals(initConfig.getKey())){
                    mGdprVersion = initConfig;
                }  else if ("gdprUrlTerms".equals(initConfig.getKey())){
                    mGdprUrlTerms = initConfig;
                } else if ("gdprUrlPrivacy".equals(initConfig.getKey())){
                    mGdprUrlPrivacy = initConfig;
                } else if ("bindRegisteredAc".equals(initConfig.getKey())){
                    mBindRegisteredAccountSwitch = initConfig;
                } else if ("acBindingContract".equals(initConfig.getKey())){
                    mBindRegisteredAccountPrivacy = initConfig;
                } else if ("forgotpwdUrl".equals(initConfig.getKey())){
                    mForgetPswConfig = initConfig;
                } else if ("contractUrl".equals(initConfig.getKey())){
                    mRegisterProtocalConfig = initConfig;
                } else if ("supportUrl".equals(initConfig.getKey())){
                    mSupportConfig = initConfig;
                } else if ("webPayUrl".equals(initConfig.getKey())){
                    mWebPayConfig = initConfig;
                } else if ("newContractUrl".equals(initConfig.getKey())){
                    // The five contract-URL keys all append to the same list, so its order follows
                    // the response, not the key suffix.
                    mEuUrlConfig.add(initConfig);
                } else if ("newContractUrl_1".equals(initConfig.getKey())){
                    mEuUrlConfig.add(initConfig);
                } else if ("newContractUrl_2".equals(initConfig.getKey())){
                    mEuUrlConfig.add(initConfig);
                } else if ("newContractUrl_3".equals(initConfig.getKey())){
                    mEuUrlConfig.add(initConfig);
                }  else if ("newContractUrl_4".equals(initConfig.getKey())){
                    mEuUrlConfig.add(initConfig);
                } else if ("guestAutoUpgradeStatus".equals(initConfig.getKey())){
                    guestAutoUpgradeStatusConfig = initConfig;
                } else if ("LoginMethodOrder".equals(initConfig.getKey())){
                    mLoginMethodOrder = initConfig;
                } else if ("ShumeiIDLogin".equals(initConfig.getKey())){
                    mOpenDeviceIdLogin = initConfig;
                } else if ("GuestBindShumeiID".equals(initConfig.getKey())){
                    mOpenGuestBindDeviceId = initConfig;
                } else if ("jpRechargeLimit".equals(initConfig.getKey())){
                    mOpenCountryPayCompliance = initConfig;
                } else if ("registerCaptchaStatus".equals(initConfig.getKey())){
                    mRegisterCaptchaStatus = initConfig;
                    // Both Constants flags are recalculated right after this entry is stored.
                    // Because registerCaptchaType does the same, the recalculation tied to
                    // whichever of the two keys comes later in the list is the one that runs last.
                    Constants.isGeeTestRegisterCaptcha = Tools.isGeeTestRegisterCaptcha();
                    Constants.isGeeTestRegisterCaptchaUZ = Tools.isGeeTestRegisterCaptchaUZ();
                } else if ("registerCaptchaType".equals(initConfig.getKey())){
                    mRegisterCaptchaType = initConfig;
                    // Same recalculation as for registerCaptchaStatus, now with this entry stored.
                    Constants.isGeeTestRegisterCaptcha = Tools.isGeeTestRegisterCaptcha();
                    Constants.isGeeTestRegisterCaptchaUZ = Tools.isGeeTestRegisterCaptchaUZ();
                } else if ("googleRecommend".equals(initConfig.getKey())){
                    mGoogleRecommende = initConfig;
                } else if ("addLife".equals(initConfig.getKey())){
                    mAddLife = initConfig;
                } else if ("useBrowser".equals(initConfig.getKey())){
                    mUseBrowser = initConfig;
                } else if ("lifeBrowser".equals(initConfig.getKey())){
                    mUseBrowserPay = initConfig;
                }
                // Runs for every entry, matched or not, after the key chain.
                if (initConfig.isMenu()) {
                    mToolbarList.add(initConfig);
                }
            }
        }
    }


    /**
     * Only sets the pending flag; the authorization UI is opened later, from setLoginAccount().
     */
    public void setDeepLinkAuthorization(boolean deepLinkAuthorization) {
        isDeepLinkAuthorization = deepLinkAuthorization;
    }


    public void setDeepLinkCode(String deepLinkCode) {
        this.deepLinkCode = deepLinkCode;
    }

    public void setDeepLinkExpireAt(String deepLinkExpireAt) {
        this.deepLinkExpireAt = deepLinkExpireAt;
    }

    public void setEuCountry(CountryResponse.InitCountry euCountry) {
        this.euCountry = euCountry;
    }

    /**
     * Appends without checking for duplicates, then logs the host, its DNS and the new list size.
     */
    public void setHostDNS(HttpHostDns hostDns) {
        mHttpHostDns.add(hostDns);
        GtaLog.d("host:" + hostDns.getHost() + " ,dns:" + hostDns.getDns() + " ,mHttpHostDns size:" + mHttpHostDns.size());
    }

    /**
     * The account is stored first, so it is already in place when the authorization UI opens. The
     * flag is cleared before that, so a second login does not open the UI again. Storing a null
     * account leaves the flag pending.
     */
    public void setLoginAccount(Account account) {
        mAccount = account;
        if (isDeepLinkAuthorization() && mAccount != null) {
            isDeepLinkAuthorization = false;
            // Uses the Context held by InitManager to open the authorization UI.
            LoginManager.getInstance().openAuthorizationUi(InitManager.getInstance().getContext());
        }
    }

    /**
     * Overrides the useBrowser entry from parse() until a later parse() brings that key again.
     */
    public void setUseBrowser(InitConfig mUseBrowser) {
        this.mUseBrowser = mUseBrowser;
    }

    /**
     * Overrides the lifeBrowser entry from parse() in the same way.
     */
    public void setUseBrowserPay(InitConfig mUseBrowserPay) {
        this.mUseBrowserPay = mUseBrowserPay;
    }
}
