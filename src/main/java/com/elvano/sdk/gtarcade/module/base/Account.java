/*
 * A persistent account record, mapped to the "Account" table through the framework's database
 * annotations and Serializable as well. It holds the account's type, names, uuid, password,
 * session id and key, auth user and token, linked-account strings and last login time. id is the
 * primary key and uuid is declared unique, so the table keeps at most one row per uuid. Every
 * field is a plain getter/setter pair; the only derived value is isGuest.
 */
package com.elvano.sdk.gtarcade.module.base;

import com.elvano.android.framework.db.annotation.Column;
import com.elvano.android.framework.db.annotation.Id;
import com.elvano.android.framework.db.annotation.Table;
import com.elvano.android.framework.db.annotation.Unique;

import java.io.Serializable;

@Table(name = "Account")
public class Account implements Serializable {

	/**
	 * Changing this value makes instances serialized before the change fail to deserialize.
	 */
	private static final long serialVersionUID = 2663795402668244146L;
	@Id
	private int id;
	/**
	 * Zero marks a guest, per isGuest. No other value is given a meaning in this class.
	 */
	private int type;
	private String username;
	@Unique
	private String uuid;
	private String authUser;
	private String password;
	private String sessionid;
	private String sessionkey;
	private String childrenAccount;
	private String historyUserName;
	/**
	 * Stored under the column "login_time" rather than the field name.
	 */
	@Column(column = "login_time")
	private long loginTime;
	private String authToken;

	public String getAuthToken() {
		return authToken;
	}

	public String getAuthUser() {
		return authUser;
	}

	public String getChildrenAccount() {
		return childrenAccount;
	}

	public String getHistoryUserName() {
		return historyUserName;
	}

	public int getId() {
		return id;
	}

	public long getLoginTime() {
		return loginTime;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * The field is named sessionid, but its accessors use the camel-case names getSessionId and
	 * setSessionId.
	 */
	public String getSessionId() {
		return sessionid;
	}

	public String getSessionKey() {
		return sessionkey;
	}

	public int getType() {
		return type;
	}

	public String getUsername() {
		return username;
	}

	public String getUuid() {
		return uuid;
	}

	/**
	 * Derived only from type; it reads no other field.
	 */
	public boolean isGuest() {
		return type == 0;
	}

	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}

	public void setAuthUser(String authUser) {
		this.authUser = authUser;
	}

	public void setChildrenAccount(String childrenAccount) {
		this.childrenAccount = childrenAccount;
	}

	public void setHistoryUserName(String historyUserName) {
		this.historyUserName = historyUserName;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLoginTime(long loginTime) {
		this.loginTime = loginTime;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setSessionId(String sessionid) {
		this.sessionid = sessionid;
	}

	public void setSessionKey(String sessionkey) {
		this.sessionkey = sessionkey;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * Leaves out password and authToken, and prints sessionid under the label "sessionId".
	 */
	@Override
	public String toString() {
		return "Account{" + "id=" + id + ", type=" + type + ", username='" + username + '\'' + ", uuid='" + uuid
				+ '\'' + ", authUser='" + authUser + '\'' + ", sessionId='" + sessionid + '\'' + ", sessionkey='"
				+ sessionkey + '\'' + ", childrenAccount='" + childrenAccount + '\'' + ", historyUserName='"
				+ historyUserName + '\'' + ", loginTime=" + loginTime + '}';
	}

}
