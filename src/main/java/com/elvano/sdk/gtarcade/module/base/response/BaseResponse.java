/*
 * Common envelope for server replies: an int status plus a desc text, with named status codes and
 * three yes/no checks. ConfigResponse and CountryResponse extend it, so they inherit status, desc
 * and these checks.
 */
package com.elvano.sdk.gtarcade.module.base.response;

import java.io.Serializable;

public class BaseResponse implements Serializable {
    private static final long serialVersionUID = -812595676326382403L;

    /**
     * Only ACCOUNT_DELETE, STATUS_ACCOUNT_BINDED_TWO and STATUS_SUCCESS are tested by methods in
     * this class. The other codes are for callers comparing getStatus().
     */
    public static final int ACCOUNT_BIND_OAUTH = 308;
    public static final int ACCOUNT_DELETE = 299;
    public static final int ACCOUNT_TYPE_ERROR = 309;
    public static final int OAUTH_REPEAT_BIND = 310;

    public static final int REFUND_ORDER_FAILED = 430;
    public static final int REFUND_ORDER_CANCEL = 431;

    /**
     * Status codes are ints and include negatives, such as STATUS_DB_EXCEPTION at -1. A check must
     * therefore compare exact values, not test status > 0.
     */
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_SIGN_ERROR = 1;
    public static final int STATUS_PARAM_ERROR = 2;
    public static final int STATUS_SERVER_SAVE_MSG_ERROR = 3;
    public static final int STATUS_SERVER_SAVE_CODE_ERROR = 4;
    public static final int STATUS_MOBILE_KEY_CODE_ERROR = 6;
    public static final int STATUS_PASSPORT_ERROR = 7;
    public static final int STATUS_DB_EXCEPTION = -1;
    public static final int STATUS_DATA_EXCEPTION = -2;
    public static final int STATUS_INVALID_TOKEN = 10;
    public static final int STATUS_NETWORK_ERROR = 9;
    public static final int STATUS_MSG_ERROR = 13;
    public static final int STATUS_SEND_CODE_ERROR = 5;
    public static final int STATUS_EXCESS_SEND_MSG = 14;
    public static final int STATUS_EXCESS_LOGIN = 15;
    public static final int STATUS_EXCESS_REGISTER = 16;
    public static final int STATUS_CAPTCHA = 17;
    public static final int STATUS_EXCESS_SESSION = 18;
    public static final int STATUS_NEED_VERIFY = 19;
    public static final int STATUS_ACCOUNT_EXIST = 101;
    public static final int STATUS_ACCOUNT_ILLEGAL = 102;
    public static final int STATUS_ACCOUNT_UNEXIST = 201;
    public static final int STATUS_ACCOUNT_ERROR = 207;
    public static final int STATUS_PASSWORD_ERROR = 203;
    /**
     * isBinded tests only STATUS_ACCOUNT_BINDED_TWO. With status 218 it returns true, and with 217
     * (BINDED_ONE) it returns false.
     */
    public static final int STATUS_ACCOUNT_BINDED_ONE = 217;
    public static final int STATUS_ACCOUNT_BINDED_TWO = 218;

    public static final int STATUS_USER_AGREEMENT_CANCEL = 231;
    public static final int STATUS_USER_AGREEMENT_FAILED = 232;
    public static final int STATUS_LOGIN_CANCEL = 230;

    /**
     * status is an int field that starts at 0, which equals STATUS_SUCCESS. An instance whose
     * status was never set therefore reports isSuccess() as true.
     */
    private int status;
    private String desc;


    public String getDesc() {
        return desc;
    }

    public int getStatus() {
        return status;
    }

    /**
     * True only for status 299. Every other code, including the related 308–310 values, gives
     * false.
     */
    public boolean isAccountDelete() {
        return status == ACCOUNT_DELETE;
    }

    public boolean isBinded() {
        return status == STATUS_ACCOUNT_BINDED_TWO;
    }

    /**
     * Success means exactly 0. Any other code, negative ones included, counts as not successful.
     */
    public boolean isSuccess() {
        return status == STATUS_SUCCESS;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    @Override
    public String toString() {
        // Prints status as a number and desc in quotes, or null if unset.
        return "BaseResponse{" +
            "status=" + status +
            ", desc='" + desc + '\'' +
            '}';
    }
}
