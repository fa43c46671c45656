package com.elvano.sdk.gtarcade.module.base;

/**
 * 用户名、密码、uuid; the same class as GtaUser, under the name its callers use.
 */
public class User extends GtaUser {

	private static final long serialVersionUID = 1L;

	public User() {}

	public User(String username) {
		super(username);
	}

	public User(String username, String password) {
		super(username, password);
	}

	public User(String username, String password, String uuid) {
		super(username, password, uuid);
	}
}
