/*
 * Holds the result of a login as a serializable value object: an account type code plus token,
 * uuid, login timestamp, user id and child account strings. Callers fill it through one of the
 * constructors or the setters, and the getters read it back with no checks or conversion.
 */
package com.elvano.sdk.gtarcade.callback;

import java.io.Serializable;

public class AuthInfo implements Serializable {
	/**
	 * A fixed version id lets previously serialized instances still deserialize after recompiling,
	 * as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 6253185238613742746L;
	
    public static final int TYPE_GUEST = 0;
    public static final int TYPE_GTARCADE = 1;
    public static final int TYPE_FACEBOOK = 2;
    public static final int TYPE_TWITTER = 3;
    public static final int TYPE_GOOGLE = 4;
    public static final int TYPE_OAUTH = 5;   // 接入 OAuth 的登录方式的统一类型
    public static final int TYPE_DMM = 7;
    public static final int TYPE_PGS = 8;    //接入 PGS 的帐号
    public static final int TYPE_NAVER = 9;    //接入 NAVER 的帐号
	public static final int TYPE_HUAWEI = 10;    // 华为账号
    public static final int TYPE_VK = 11;    // vk.com 账号

	/**
	 * Stays 0 unless set, so objects built by the constructors that take no type read as
	 * TYPE_GUEST.
	 */
	private int accountType;
	
	private String token;
	private String uuid;
	private String loginTs;
	private String userId;
    private String childrenAccount;

    public int getAccountType() {
        return accountType;
    }

    public String getChildrenAccount() {
        return childrenAccount;
    }

    public String getLoginTs() {
        return loginTs;
    }

    public String getToken() {
        return token;
    }
	
    public String getUserId() {
		return userId;
	}

	public String getUuid() {
        return uuid;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setChildrenAccount(String childrenAccount) {
        this.childrenAccount = childrenAccount;
    }

    public void setLoginTs(String loginTs) {
        this.loginTs = loginTs;
    }

    public void setToken(String token) {
        this.token = token;
    }
    
    public void setUserId(String userId) {
		this.userId = userId;
	}
    
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
    
    /**
     * Leaves every field at its default, expecting the setters to fill it in later.
     */
    public AuthInfo() {
	}
	
	public AuthInfo(String token, String uuid) {
		super();
		this.token = token;
		this.uuid = uuid;
	}

	public AuthInfo(String token, String uuid, String loginTs) {
		super();
		this.token = token;
		this.uuid = uuid;
		this.loginTs = loginTs;
	}
	
	public AuthInfo(int accountType, String token, String uuid, String loginTs) {
		super();
		this.accountType = accountType;
		this.token = token;
		this.uuid = uuid;
		this.loginTs = loginTs;
	}
}
