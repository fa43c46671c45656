/* Stand-in for Huawei account kit's entry point (AAR-only). The stand-in sign-in screen never runs, so a sign-in result intent is read as cancelled. */
package com.huawei.hms.support.account;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

public final class AccountAuthManager {
    private AccountAuthManager() {
    }

    public static AccountAuthService getService(Context context, AccountAuthParams params) {
        return new AccountAuthService(context, params);
    }

    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        TaskCompletionSource<AuthAccount> source = new TaskCompletionSource<>();
        source.setException(new ApiException(2012, "sign in cancelled"));
        return source.getTask();
    }
}
