/*
 * Wraps a payment-compliance reply as an int code and a msg text. Its own six-digit codes in the
 * 101xxx range drive four yes/no checks. It does not extend BaseResponse, so its success test is
 * separate from BaseResponse.isSuccess.
 */
package com.elvano.sdk.gtarcade.module.base.response;

import java.io.Serializable;

public class PayComplianceResponse implements Serializable {
    private static final long serialVersionUID = -312591672726362103L;

    /**
     * Success is 101000, not 0. An unset code of 0 therefore makes isSuccess() false, the reverse
     * of BaseResponse.
     */
    public static final int STATUS_SUCCESS = 101000;
    public static final int STATUS_PARAM_ERROR = 101201;
    public static final int STATUS_PAY_LIMIT = 101423;
    public static final int STATUS_SERVER_ERROR = 101500;
    public static final int STATUS_BIRTHDAY_ERROR = 101427;
    public static final int STATUS_CONFIG_ERROR = 101420;
    public static final int STATUS_ORDERID_EXIST = 101424;
    public static final int STATUS_ORDERID_LOCKED = 101425;
    public static final int STATUS_ORDER_RECORD_FAIL = 101426;
    public static final int STATUS_GET_USERINFO_FAILED = 101428;
    public static final int STATUS_BIRTHDAY_FORMAT_ERROR = 101429;
    public static final int STATUS_SIGN_ERROR = 101900;
    public static final int STATUS_TS_ERROR = 101901;
    public static final int STATUS_SIGN_PARAM_ERROR = 101902;





    private int code;
    private String msg;

    public int getCode() {
        return code;
    }
    public String getMsg() {
        return msg;
    }

    /**
     * isPayLimit is true only for 101423, and isServerError only for 101500.
     */
    public boolean isPayLimit() {
        return code == STATUS_PAY_LIMIT;
    }

    public boolean isServerError(){
        return code == STATUS_SERVER_ERROR;
    }

    /**
     * True only for 101427. The birthday format code 101429 and the user-info code 101428 both
     * give false.
     */
    public boolean isSettingBirthday(){
        return code == STATUS_BIRTHDAY_ERROR;
    }

    public boolean isSuccess() {
        return code == STATUS_SUCCESS;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(int code) {
        this.code = code;
    }


    /**
     * The text starts with BaseResponse{ and shows code under the label status, followed by msg.
     */
    @Override
    public String toString() {
        return "BaseResponse{" +
            "status = " + code +
            ", msg ='" + msg + '\'' +
            '}';
    }
}
