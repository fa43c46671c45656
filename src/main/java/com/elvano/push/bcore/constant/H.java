/*
 * Holds endpoint addresses and request names as string constants. The two service URLs are
 * composed once, when the class is initialized.
 */
package com.elvano.push.bcore.constant;

public class H {

    public static String NEW_SERVICES = "https://saas-api.portal.example";
    public final static String ROUTE_GET_WP_TOKEN_KEY = "/api/get-token/wepush";
    /**
     * Concatenated at class initialization, so a later reassignment of the non-final NEW_SERVICES
     * does not change this value or REPORT.
     */
    public static String GET_WP_TOKEN_KEY = NEW_SERVICES + ROUTE_GET_WP_TOKEN_KEY;
    public final static String ROUTE__REPORT = "/api/we-push/report";
    public static String REPORT = NEW_SERVICES + ROUTE__REPORT;

    /**
     * 正式服务器地址：
     * 大陆地区使用：ZH_BASE_HTTP
     * 海外地区使用：OVERSEAS_BASE_HTTP
     */
    public final static String ZH_SET_TOKEN = "SetToken";
    /**
     * Name constants sit beside ZH_SET_TOKEN, not beside the base addresses that the javadoc above
     * describes.
     */
    public final static String ZH_MESSAGE_READ = "MessageRead";
    public final static String CLOSE_PUSH = "ClosePush";

    /**
     * 国内
     */
    public final static String ZH_BASE_HTTP = "https://collect.studio.example";

    /**
     * 海外
     */
    public final static String OVERSEAS_BASE_HTTP = "https://collect.portal.example";


}
