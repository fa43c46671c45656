/*
 * Stores one login session: sessionId, sessionKey, loginTs, uuid, userName, token, end time,
 * restore token, captcha type and an Action. It combines JSON key annotations with database
 * annotations, so the same object maps a reply and a stored row. Several fields have starting
 * values that stay in place until a setter replaces them.
 */
package com.elvano.sdk.gtarcade.module.base.response;

import com.elvano.android.framework.db.annotation.Id;
import com.elvano.android.framework.db.annotation.Unique;
import com.elvano.android.framework.json.annotation.JSONField;
import com.elvano.sdk.gtarcade.module.base.Action;

import java.io.Serializable;

/**
 * @ClassName: Session
 * @Description: sessionId信息
 */
public class Session implements Serializable {
    /**
     * The fixed serialVersionUID lets previously serialized Session objects load as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1613685432613542146L;
    @Id
    private int id;
    @Unique
    private String sessionId;
    private String sessionKey;
    private String loginTs;
    private String uuid;
    private String userName;
    /**
     * isResetLock maps the key is_reset_lock and starts as the text "0". It stays "0" until
     * setIsResetLock is called.
     */
    @JSONField(name = "is_reset_lock")
    private String isResetLock = "0";
    private String token;
    @JSONField(name = "end_time")
    private String endTime;
    /**
     * sequence starts at 1, not 0, until setSequence changes it.
     */
    private int sequence = 1;
    /**
     * The key extend_param is read into a typed Action here, whereas AccountData keeps a key-named
     * field of the same name as a raw String.
     */
    @JSONField(name = "extend_param")
    private Action action;
    @JSONField(name = "restore_token")
    private String restoreToken;
    /**
     * captchaType maps captcha_type and starts as the text "UZ" until setCaptchaType is called.
     */
    @JSONField(name = "captcha_type")
    private String captchaType = "UZ";
    /**
     * childrenAccount has no JSONField annotation, unlike the snake_case-mapped fields above.
     */
    private String childrenAccount;


    public Action getAction() {
        return action;
    }

    public String getCaptchaType() {
        return captchaType;
    }

    public String getChildrenAccount() {
        return childrenAccount;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public String getIsResetLock() {
        return isResetLock;
    }

    public String getLoginTs() {
        return loginTs;
    }


    public String getRestoreToken() {
        return restoreToken;
    }

    public int getSequence() {
        return sequence;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public void setCaptchaType(String captchaType) {
        this.captchaType = captchaType;
    }

    public void setChildrenAccount(String childrenAccount) {
        this.childrenAccount = childrenAccount;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsResetLock(String isResetLock) {
        this.isResetLock = isResetLock;
    }

    public void setLoginTs(String loginTs) {
        this.loginTs = loginTs;
    }

    public void setRestoreToken(String restoreToken) {
        this.restoreToken = restoreToken;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
