/*
 * Reply of the account restore request: an AccountRestore object next to the status kept by
 * BaseResponse.
 */
package com.elvano.sdk.gtarcade.module.base.response;


/**
 * 账号恢复接口返回
 */
public class AccountRestoreResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private AccountRestore data;

    public AccountRestore getData() {
        return data;
    }

    public void setData(AccountRestore data) {
        this.data = data;
    }
}
