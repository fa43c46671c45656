/*
 * Reply of the forgot-password request, carrying a message string beside the BaseResponse status.
 */
package com.elvano.sdk.gtarcade.module.base.response;


/**
 * 忘记密码接口返回
 */
public class ForgotPasswordRESponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
