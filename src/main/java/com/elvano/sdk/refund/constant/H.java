/*
 * Base addresses for the refund and customer-service back ends, grouped by SDK variant, plus the
 * path segments appended to them for the init, refund-list and customer-service requests.
 */
package com.elvano.sdk.refund.constant;

public final class H {
	/**
	 * Each refund base address ends with a slash, so an operation suffix such as INIT can be
	 * appended with no separator.
	 */
	public static final String HTTPS = "https://refund-api.studio-one.example/api_v1/refund/";//退款api
	public static final String HTTPS_BOBCAT = "https://refund-api.studio-two.example/api_v1/refund/";//退款api
	public static final String HTTPS_SUPPORT ="https://support.studio-one.example/";//客服api

	public static final String HTTPS_REFUND_WESTLAND = "https://refund-api.studio-three.example/api_v1/refund/";//退款api
	public static final String HTTPS_SUPPORT_WESTLAND ="https://support-api.studio-three.example/";//客服api

	public static final String HTTPS_REFUND_CYBERVOYAGE= "https://refund-api.studio-four.example/api_v1/refund/";//退款api
	public static final String HTTPS_SUPPORT_CYBERVOYAGE ="https://support-api.studio-four.example/";//客服api

	public static final String HTTPS_REFUND_NORTH_LAN = "https://refund-api.studio-five.example/api_v1/refund/";//退款api
	public static final String HTTPS_SUPPORT_NORTH_LAN ="https://support-api.studio-five.example/";//客服api

	public static final String HTTPS_REFUND_HBUGAME = "https://refund-api.studio-six.example/api_v1/refund/";//退款api
	public static final String HTTPS_SUPPORT_HBUGAME ="https://support-api.studio-six.example/";//客服api

	public static final String HTTPS_REFUND_WGAME = "https://refund-api.studio-seven.example/api_v1/refund/";//退款api
	public static final String HTTPS_SUPPORT_WGAME ="https://support.studio-seven.example/";//客服api

	/**
	 * Relative path segments rather than full addresses; CUSTOMER_SERVICE already ends in the gid=
	 * query key, so only the id value remains to be appended after it.
	 */
	public static final String INIT = "game"; //SDK初始化
	public static final String CHECK_REFUND = "list"; //用户退款查询
	public static final String CUSTOMER_SERVICE = "search?gid="; //客服查询
}
