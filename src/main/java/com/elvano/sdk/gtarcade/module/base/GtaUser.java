/*
 * Login credentials carried between calls and JSON-serialized, with captchaType written under the
 * key "captcha_type". uuid defaults to "0" and captchaType to "UZ" unless a constructor or setter
 * changes them. It is Serializable as well.
 */
package com.elvano.sdk.gtarcade.module.base;

import com.elvano.android.framework.json.annotation.JSONField;

import java.io.Serializable;

public class GtaUser implements Serializable {

	private static final long serialVersionUID = -4294037857119649219L;
	private String username;
	/**
	 * Only the three-argument constructor or setUuid replaces this default.
	 */
	private String uuid = "0";
	@JSONField(name = "captcha_type")
	private String captchaType = "UZ";
	private String password;

	public GtaUser() {}

	public GtaUser(String username) {
		// The one-argument form sets the password to "" rather than leaving it null.
		this(username, "");
	}

	public GtaUser(String username, String password) {
		this.username = username;
		this.password = password;
	}

	public GtaUser(String username, String password, String uuid) {
		this.username = username;
		this.password = password;
		this.uuid = uuid;
	}

	public String getCaptchaType() {
		return captchaType;
	}

	public String getPassword() {
		return password;
	}

	public String getUsername() {
		return username;
	}

	public String getUuid() {
		return uuid;
	}

	public void setCaptchaType(String captchaType) {
		this.captchaType = captchaType;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

}
