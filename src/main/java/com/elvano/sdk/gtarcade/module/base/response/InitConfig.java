/*
 * Describes one configuration entry parsed from JSON, with display fields, a category and a sort
 * weight. The boolean helpers test key, category or value against fixed strings, and JSONField
 * keeps them out of JSON in both directions. compareTo lets a list of entries be sorted by sort.
 */
package com.elvano.sdk.gtarcade.module.base.response;

import com.elvano.android.framework.json.annotation.JSONField;

public class InitConfig implements Comparable<InitConfig> {
	private String key;
	private String name;
	private String desc;
	private int sort;
	private int isShow;
	private String category;
	private String activeIconUrl;
	private String iconUrl;
	/**
	 * Starts as an empty string so that isConfirmed returns false, rather than failing, before any
	 * value is set.
	 */
	private String value = "";

	@JSONField(deserialize = false, serialize = false)
	public boolean isAccountProtect() {
		return "protectStatus".equals(key);
	}

	@JSONField(deserialize = false, serialize = false)
	public boolean isConfirmed() {
		return "1".equals(value);
	}

	@JSONField(deserialize = false, serialize = false)
	public boolean isLoginItem() {
		return "loginStatus".equals(key);
	}

	@JSONField(deserialize = false, serialize = false)
	public boolean isMenu() {
		return "menu".equals(category);
	}

	@JSONField(deserialize = false, serialize = false)
	public boolean isServiceItem() {
		return "supportUrl".equals(key);
	}

	@JSONField(deserialize = false, serialize = false)
	@Override
	public int compareTo(InitConfig another) {
		// Orders ascending by the difference of the sort weights: an entry with sort 2 against one
		// with 5 gives -3, placing the first entry ahead.
		return (this.sort - another.sort);
	}

	public String getActiveIconUrl() {
		return activeIconUrl;
	}

	public String getCategory() {
		return category;
	}

	public String getDesc() {
		return desc;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	public int getSort() {
		return sort;
	}

	public String getValue() {
		return value;
	}

	/**
	 * The explicit name binds this int-returning getter to the JSON property isShow.
	 */
	@JSONField(name = "isShow")
	public int isShow() {
		return isShow;
	}

	public void setActiveIconUrl(String activeIconUrl) {
		this.activeIconUrl = activeIconUrl;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setShow(int isShow) {
		this.isShow = isShow;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
