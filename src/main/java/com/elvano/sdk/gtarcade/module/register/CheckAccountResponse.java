/*
 * Reply of the account name check; the annotation maps the JSON "data" object onto an
 * AccountStatus, whose isExist tells whether the name is already taken.
 */
package com.elvano.sdk.gtarcade.module.register;

import com.elvano.android.framework.json.annotation.JSONField;
import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;

/**
 * Reply of checkAccount: the account status under "data".
 */
public class CheckAccountResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;

    @JSONField(name = "data")
    private AccountStatus accountStatus;

    public AccountStatus getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(AccountStatus accountStatus) {
        this.accountStatus = accountStatus;
    }
}
