/*
 * Hands back the restored Session once an account restore succeeds.
 */
package com.elvano.sdk.gtarcade.callback;

import com.elvano.sdk.gtarcade.module.base.response.Session;

/**
 * 账号恢复回调
 */
public interface AccountRestoreCallback {
	void onSuccess(Session session);
}
