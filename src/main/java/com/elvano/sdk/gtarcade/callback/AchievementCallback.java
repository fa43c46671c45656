/*
 * Reports whether an achievement list request succeeded, or why it failed.
 */
package com.elvano.sdk.gtarcade.callback;

/**
 * 成就列表的请求结果 回调接口
 * 
 */
public interface AchievementCallback {
	void onSuccess();
	void onFailed(String errMsg);
}
