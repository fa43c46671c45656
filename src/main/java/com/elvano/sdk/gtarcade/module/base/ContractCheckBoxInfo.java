/*
 * Describes one agreement checkbox: a display name, key, url, checked flag, required flag and an
 * extra "extend" string. It is Serializable, and every field can be changed after construction.
 */
package com.elvano.sdk.gtarcade.module.base;

import java.io.Serializable;

public class ContractCheckBoxInfo implements Serializable{

	private static final long serialVersionUID = 2512831712692481589L;
	private String name;
	private String key;
	private String url;
	private boolean checkBoxState;
	private boolean isRequired;
	private String extend;

	/**
	 * The short form starts unchecked and sets extend to "" rather than null.
	 */
	public ContractCheckBoxInfo(String name, String key, String url, boolean isRequired) {
		this.name=name;
		this.key=key;
		this.url=url;
		this.checkBoxState=false;
		this.isRequired=isRequired;
		this.extend="";
	}

	/**
	 * The full form takes the checked state and extend from the caller unchanged, null included.
	 */
	public ContractCheckBoxInfo(String name, String key, String url, boolean checkBoxState, boolean isRequired,String extend){
		this.name=name;
		this.key=key;
		this.url=url;
		this.checkBoxState=checkBoxState;
		this.isRequired=isRequired;
		this.extend=extend;
	}

	public boolean getCheckBoxState() {
		return checkBoxState;
	}

	public String getExtend() {
		return extend;
	}

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	/**
	 * Named getRequired, not isRequired; setRequired is the matching setter.
	 */
	public boolean getRequired() {
		return isRequired;
	}

	public String getUrl() {
		return url;
	}

	public void setCheckBoxState(boolean checkBoxState) {
		this.checkBoxState = checkBoxState;
	}

	public void setExtend(String extend) {
		this.extend = extend;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRequired(boolean required) {
		isRequired = required;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
