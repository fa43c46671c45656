/*
 * Holds an agreement's url, an integer state and an extra "extend" string. It is Serializable so
 * it can be passed on as a single value.
 */
package com.elvano.sdk.gtarcade.module.base;

import java.io.Serializable;

/**
 * 协议信息
 *
 */
public class AgreementInfo implements Serializable {

	private static final long serialVersionUID = 2415412612582641539L;
	private String url;
	/**
	 * Starts at 0 when the state is never set.
	 */
	private int state = 0;
	private String extend;

	public String getExtend() {
		return extend;
	}

	public int getState() {
		return state;
	}

	public String getUrl() {
		return url;
	}

	public void setExtend(String extend) {
		this.extend = extend;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
