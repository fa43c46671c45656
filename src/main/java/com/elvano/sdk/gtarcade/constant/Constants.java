/*
 * Shared mutable flags held in public static fields. Each int ending in _EXIT belongs to one page
 * and records how it was left, with 0 meaning an abnormal exit. The three booleans hold further
 * state across pages and start false.
 */
package com.elvano.sdk.gtarcade.constant;

public final class Constants {
	/**
	 * Each page resets its flag to 0 when created and sets it to 1 on a deliberate exit.
	 */
	public static int EXIT_TYPE = 0;//退出类型，0-异常退出
	public static int ACTIVATION_CODE_MODEL_EXIT = 0;
	public static int EU_CANNOT_SERVICE_EXIT = 0;
	public static int EU_DATA_COLLECTIOON_EXIT = 0;
	public static int EU_DATE_BIRTH_EXIT = 0;
	public static int EU_REFUES_HINT_EXIT = 0;
	public static int EU_SELECT_REGION_EXIT = 0;
	public static int EU_USER_AGREEMENT_EXIT = 0;
	public static int EU_WHETHER_PERMISSION_EXIT = 0;
	public static int FORGOT_PASSWORD_MODEL_EXIT = 0;
	public static int GTARCADE_LOGIN_BIND_MODEL_EXIT = 0;
	public static int GTARCADE_LOGIN_MODEL_EXIT = 0;
	public static int GUEST_BIND_AGREEMENT_MODEL_EXIT = 0;
	public static int GUEST_BIND_FIRST_CONFIRM_MODEL_EXIT = 0;
	public static int GUEST_BIND_SECOND_CONFIRM_MODEL_EXIT = 0;
	public static int GUEST_UPGRADE_MODEL_NEW_EXIT = 0;
	public static int GUEUST_UPGRADE_TIPS_MODEL_EXIT = 0;
	public static int JA_DATE_BIRTH_EXIT = 0;
	public static int LOGIN_MODEL_EXIT = 0;
	public static int REGISTER_MODEL_NEW_EXIT = 0;
	public static int RESET_PASSWORD_MODEL_EXIT = 0;
	public static int SECONDARY_GTARCADE_LOGIN_EXIT = 0;
	public static int SECONDARY_LOGIN_MODEL_EXIT = 0;
	public static int TREATY_CONFIRM_MODEL_EXIT = 0;
	public static int TREATY_DETAILS_MODEL_EXIT = 0;
	public static int USER_AGREEMENT_MODEL_EXIT = 0;
	public static int VERIFY_MODEL_EXIT = 0;
	public static int WEB_MODEL_EXIT = 0;

	public static boolean isPermissionActivityFinish = false;
	public static boolean isGeeTestRegisterCaptcha = false;
	public static boolean isGeeTestRegisterCaptchaUZ = false;
}
