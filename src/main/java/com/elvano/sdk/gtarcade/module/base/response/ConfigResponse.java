/*
 * Holds the initialisation reply as a BaseResponse whose data array becomes a list of InitConfig
 * entries. It is tagged for table config of the framework's database annotations, with id as the
 * key column. The many String constants are fixed key texts that callers use when reading entries
 * from that list. Status and desc come from BaseResponse, so callers can check isSuccess() before
 * using getConfig().
 */
package com.elvano.sdk.gtarcade.module.base.response;

import com.elvano.android.framework.db.annotation.Id;
import com.elvano.android.framework.db.annotation.Table;
import com.elvano.android.framework.json.annotation.JSONField;

import java.util.List;

/**
 * @ClassName: ConfigResponse
 * @Description: 初始化返回的信息
 */
@Table(name = "config")
public class ConfigResponse extends BaseResponse {

    /**
     * This class has its own serialVersionUID, separate from BaseResponse's, because Java checks
     * the value per class in the hierarchy.
     */
    private static final long serialVersionUID = 2588959691355355419L;

    /**
     * Each constant's value is an exact key text. Case and spelling must match what the server
     * sends, for example PGS_VISIBILITY is "PGSLogin" and GUEST_BIND_SHUMEIID is
     * "GuestBindShumeiID". Changing a value changes which key is looked up.
     */
    public static final String LOGIN = "loginStatus";
    public static final String REGISTER = "contractUrl";
    public static final String NEW_CONTRACT_URL = "newContractUrl";
    public static final String NEW_CONTRACT_URL_1 = "newContractUrl_1";
    public static final String NEW_CONTRACT_URL_2 = "newContractUrl_2";
    public static final String NEW_CONTRACT_URL_3 = "newContractUrl_3";
    public static final String NEW_CONTRACT_URL_4 = "newContractUrl_4";
    public static final String USE_BROWSER = "useBrowser";
    public static final String USE_BROWSER_PAY = "lifeBrowser";
    public static final String SUPPORT = "supportUrl";
    public static final String WEBPAY = "webPayUrl";
    public static final String FORGET_PSW = "forgotpwdUrl";
    public static final String ACCOUNT_PROTECT = "protectStatus";
    public static final String ADD_LIFE = "addLife";

    public static final String TWITTER_VISIBILITY = "twitterVisibility";
    public static final String FACEBOOK_VISIBILITY = "facebokVisibility";
    public static final String GTARCADE_VISIBILITY = "gtarcadeVisibility";
    public static final String GOOGLE_VISIBILITY = "googleVisibility";
    public static final String GUEST_VISIBILITY = "guestVisibility";
    public static final String GUEST_AUTO_UPGRADE_STATUS = "guestAutoUpgradeStatus";
    public static final String GUEST_BIND_SHUMEIID = "GuestBindShumeiID";
    public static final String PGS_VISIBILITY = "PGSLogin";
    public static final String BIND_REGISTERED_ACCOUNT_SWITCH = "bindRegisteredAc";
    public static final String BIND_REGISTERED_ACCOUNT_PRIVACY_URL = "acBindingContract";

    /**
     * The GDPR group holds the terms and privacy links, a version and an on/off switch, all as key
     * names only. This class stores no values for them.
     */
    public static final String GDPR_URL_TERMS = "gdprUrlTerms";
    public static final String GDPR_URL_PRIVACY = "gdprUrlPrivacy";
    public static final String GDPR_VERSION = "gdprVersion";
    public static final String IS_OPEN_GDPR = "isOpenGdpr";
    public static final String ACCOUNT_RESTORE = "DelAccountInstructions";
    public static final String LOGIN_METHOD_ORDER = "LoginMethodOrder";

    public static final String ACTIVATION_CODE = "useActivationCode";
    public static final String SHUMEIID_LOGIN = "ShumeiIDLogin";
    public static final String GOOGLE_RECOMMEND = "googleRecommend";
    public static final String REGISTER_CAPTCHA_STATUS = "registerCaptchaStatus";
    public static final String REGISTER_CAPTCHA_TYPE = "registerCaptchaType";
    /**
     * The constant name and its key text differ here: OPEN_COUNTRY_PAY_COMPLIANCE maps to
     * "jpRechargeLimit".
     */
    public static final String OPEN_COUNTRY_PAY_COMPLIANCE = "jpRechargeLimit";

    @Id
    private int id;
    /**
     * The list is filled from the JSON key "data", not "config". It stays null if the reply has no
     * such key and setConfig is never called.
     */
    @JSONField(name = "data")
    private List<InitConfig> config;


    public List<InitConfig> getConfig() {
        return config;
    }

    public int getId() {
        return id;
    }

    public void setConfig(List<InitConfig> config) {
        this.config = config;
    }

    public void setId(int id) {
        this.id = id;
    }
}
