/*
 * Shared constants for the refund SDK: version, sign key, preference name, the names of the SDK
 * variants, intent extra keys and the class names of the two refund pages. Three fields are
 * mutable statics that act as process-wide exit flags between the pages.
 */
package com.elvano.sdk.refund.constant;

public final class Constants {
	public static final String SDK_VERSION = "1.0.8";
	public static final String SIGN_KEY = "YOUR_SIGN_KEY";

	public static final String PREFERENCE_NORMAL = "yz_grarcade_normal";
	public static final String GTA_SDK = "GTA";
	public static final String GAMA_SDK = "GAMA";
	public static final String WESTLAND_SDK = "WESTLAND";
	public static final String CYBERVOYAGE_SDK = "CYBERVOYAGE";
	public static final String GTA_BOBCAT_SDK = "GTABOBCAT";
	public static final String NORTHLAN_SDK = "Northlan";
	public static final String HBUGAME_SDK = "Hbugame";
	public static final String WGAME_SDK = "WGAME";
	public static final String GTA_KO_SDK = "GTAKO";


	/**
	 * Each page resets its flag to 0 when it is built; its onDestroy treats a flag still at 0,
	 * with EXIT_TYPE also 0, as an abnormal close and reports it through RefundOrderManager.
	 */
	public static int GOOGLE_ORDER_MODEL_EXIT = 0;//谷歌补单页是否退出
	public static int FILLING_ORDER_MODEL_EXIT = 0;//引导补单页是否退出
	public static int EXIT_TYPE = 0;//退出类型，0-异常退出

	public static final String GOOGLE_REFUND_ORDER_MODEL = "com.elvano.sdk.refund.module.GoogleRefundOrderModel";//谷歌补单页面
	public static final String GUIDE_FILLING_ORDER_MODEL = "com.elvano.sdk.refund.module.GuideFillingOrderModel";//引导补单页

	public static final String GOOGLE_REFUND_ORDER_INFO = "googleRefundOrderInfo";
	public static final String GOOGLE_REFUND_ORDER_TYPE_INFO = "googleRefundOrderTypeInfo";

	public static final String KEY_LANGUAGE_DIR = "language_dir";
	public static final String PARAMETER = "parameter";
	public static final String KEY_LIST_PARAMETER = "list_parameter";

}
