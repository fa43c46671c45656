/*
 * Stand-in for Huawei account kit's sign-in service (AAR-only). It shows no Huawei screen: a
 * silent sign-in signs in this device's test Huawei user (ids fixed per app, a new authorization
 * code per sign-in when one is asked for). Tasks are the Play services task stand-in.
 */
package com.huawei.hms.support.account.service;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;

import java.util.UUID;

public class AccountAuthService {
    private final String packageName;
    private final AccountAuthParams params;

    public AccountAuthService(Context context, AccountAuthParams params) {
        this.packageName = context.getPackageName();
        this.params = params;
    }

    public Task<AuthAccount> silentSignIn() {
        String id = Integer.toHexString(packageName.hashCode());
        TaskCompletionSource<AuthAccount> source = new TaskCompletionSource<>();
        source.setResult(new AuthAccount("Huawei User", "hw-open-" + id, "hw-union-" + id,
                params.isAuthorizationCode() ? UUID.randomUUID().toString() : null));
        return source.getTask();
    }

    public Intent getSignInIntent() {
        return new Intent("com.huawei.hms.account.signIn").setPackage(packageName);
    }

    public Task<Void> signOut() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }

    public Task<Void> cancelAuthorization() {
        return signOut();
    }
}
