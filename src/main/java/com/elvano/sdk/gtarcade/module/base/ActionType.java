/*
 * Four entry points from which an account bind or upgrade starts.
 */
package com.elvano.sdk.gtarcade.module.base;

/**
 * 账号绑定/升级的发起入口
 */
public enum ActionType {
	BIND_VIEW, UPGRADE_VIEW, SINGLE_BIND, MYCENTER
}
