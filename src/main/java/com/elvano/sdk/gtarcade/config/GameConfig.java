/*
 * Holds the game's SDK settings and the current player's role details in one mutable object that
 * callers fill through setters and read back through getters. Most fields start as empty strings,
 * fixed true/false flags, or -1 for the two grades. enterGame and levelUp replace the role details
 * as a group. A few setters return this so calls can be chained. No method validates its input or
 * synchronizes access.
 */
package com.elvano.sdk.gtarcade.config;

import com.elvano.sdk.gtarcade.callback.GuestUpgradeCallback;

public final class GameConfig {
	private String serverId = "";
	private String roleId = "";
	/**
	 * Both grades stay -1 until a role is recorded through enterGame, levelUp, setGrade or
	 * setVipGrade.
	 */
	private int grade = -1;
	private int vipGrade = -1;
	private String roleName = "";
	private String serverName = "";
	private String gameId = "";
	private String opId = "";
	private String opGameId = "";
	private String appId = "";
	private String appKey = "";
	private String dmmAppId = "";
	private String dmmConsumerKey = "";
	private String dmmConsumerSecret = "";
	private String dmmAuthenticationClientId = "";
	private String dmmAuthenticationClientSecret = "";
	private String dmmAuthenticationSecretKey = "";
	private String dmmRedirectURL = "";
	private String naverClientId = "";
	private String naverClientSecret = "";
	private String naverClientName = "";
	private String game = "";
	private String channel = "";
	/**
	 * Plain int with no initializer, so it reads 0 until setOrientation is called.
	 */
	private int orientation;
	private String gtaFonts = "";
	/**
	 * Boxed Boolean, so setFacebook_user_friends_flag may store null and the getter hands it back
	 * unchanged.
	 */
	private Boolean facebook_user_friends_flag = true;
	private boolean showDialogFlag = false;
	/**
	 * These two flags are public as well as having accessors, so other code can change them
	 * without going through their setters.
	 */
	public boolean isReadStorage = true;
	public boolean applyPermissionDialog = false;

	private boolean isForceLogin = false;
	/**
	 * Stored as a string; isPlayGame treats only "0" as off.
	 */
	private String playGameType = "0";

	private boolean isGuestLoginLoading = true;
	private boolean enableGuest = true;
	private boolean isGtarcadeVisibility = true;
	private boolean isFacebokVisibility = true;
	private boolean isTwitterVisibility = true;
	private boolean isGoogleVisibility = true;
	private boolean isPGSVisibility = false;
	/**
	 * An int rather than a boolean despite its prefix, default 0, stored and returned unchanged.
	 */
	private int isLoginModel = 0;

	/**
	 * Defaults to "USD" until setGamePayCurrency replaces it.
	 */
	private String gamePayCurrency = "USD";
	private boolean isdeleteGuest = true;
	private boolean isOpenAnalysis = false;

	/**
	 * No initializer, so it is false until setDebug is called.
	 */
	private boolean isDebug;

	private boolean isShowEUCompliance = false;
	private boolean isShowJACompliance = false;

	/** 进游戏 */
	public void enterGame(String serverId, String roleId, int grade, int vipGrade, String roleName, String serverName) {
		// Overwrites all six role fields with whatever is passed, null or empty values included.
		setRoleMsg(serverId,roleId,grade,vipGrade,roleName,serverName);
	}

	/** 角色升级 */
	public void levelUp(String serverId, String roleId, int grade, int vipGrade, String roleName, String serverName) {
		// Same effect as enterGame: the new details overwrite the stored ones with no check that
		// the grade actually rose.
		setRoleMsg(serverId,roleId,grade,vipGrade,roleName,serverName);
	}

	/**
	 * Null until setGuestUpgradeCallback is called; the getter returns whatever was last stored.
	 */
	private GuestUpgradeCallback guestUpgradeCallback;
	/**
	 * Shared by enterGame and levelUp so both replace the role details as one group.
	 */
	private void setRoleMsg(String serverId, String roleId, int grade, int vipGrade, String roleName,
							String serverName) {
		this.serverId = serverId;
		this.roleId = roleId;
		this.grade = grade;
		this.vipGrade = vipGrade;
		this.roleName = roleName;
		this.serverName = serverName;
	}

	public String getGameId() {
		return gameId;
	}

	public String getOpId() {
		return opId;
	}

	public String getOpGameId() {
		return opGameId;
	}

	public String getServerId() {
		return serverId;
	}

	public String getRoleId() {
		return roleId;
	}

	public int getGrade() {
		return grade;
	}

	public int getVipGrade() {
		return vipGrade;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getAppId() {
		return appId;
	}

	public String getDmmAppId() {
		return dmmAppId;
	}

	public String getDmmConsumerKey() {
		return dmmConsumerKey;
	}

	public String getDmmConsumerSecret() {
		return dmmConsumerSecret;
	}

	public String getDmmAuthenticationClientId() {
		return dmmAuthenticationClientId;
	}

	public String getDmmAuthenticationClientSecret() {
		return dmmAuthenticationClientSecret;
	}

	public String getDmmAuthenticationSecretKey() {
		return dmmAuthenticationSecretKey;
	}

	public String getDmmRedirectURL() {
		return dmmRedirectURL;
	}

	public String getNaverClientId() {
		return naverClientId;
	}

	public String getNaverClientSecret() {
		return naverClientSecret;
	}

	public String getNaverClientName() {
		return naverClientName;
	}

	public String getGame() {
		return game;
	}

	public String getChannel() {
		return channel;
	}

	public String getAppKey() {
		return appKey;
	}

	public int getOrientation() {
		return orientation;
	}

	public String getGtaFonts() {
		return gtaFonts;
	}

	public Boolean getFacebook_user_friends_flag() {
		return facebook_user_friends_flag;
	}

	public boolean getShowDialogFlag() {
		return showDialogFlag;
	}

	public String getServerName() {
		return serverName;
	}

	public String getSdkBody() {
		// Returns a fixed string with no field or setter behind it.
		return "WGAME";
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	/**
	 * Declared after its accessors; it starts empty like the other string fields.
	 */
	private String appName = "";

	public boolean isReadStorage() {
		return isReadStorage;
	}

	public boolean isApplyPermissionDialog() {
		return applyPermissionDialog;
	}

	public void setApplyPermissionDialog(boolean applyPermissionDialog) {
		this.applyPermissionDialog = applyPermissionDialog;
	}

	public boolean isForceLogin() {
		return isForceLogin;
	}

	public String getPlayGameType() {
		return playGameType;
	}

	public boolean isGuestLoginLoading() {
		return isGuestLoginLoading;
	}

	public boolean isEnableGuest() {
		return enableGuest;
	}

	public boolean isGtarcadeVisibility() {
		return isGtarcadeVisibility;
	}

	public boolean isFacebokVisibility() {
		return isFacebokVisibility;
	}

	public boolean isTwitterVisibility() {
		return isTwitterVisibility;
	}

	public boolean isGoogleVisibility() {
		return isGoogleVisibility;
	}

	public boolean isPGSVisibility() {
		return isPGSVisibility;
	}

	public int getIsLoginModel() {
		return isLoginModel;
	}

	public String getGamePayCurrency() {
		return gamePayCurrency;
	}

	public boolean isIsdeleteGuest() {
		return isdeleteGuest;
	}

	public boolean isOpenAnalysis() {
		return isOpenAnalysis;
	}

	public boolean isPlayGame() {
		// Only the exact string "0" returns false; any other value, including null or an empty
		// string, returns true.
		if ("0".equals(playGameType)){
			return false;
		}
		return true;
	}

	public boolean isDebug() {
		return isDebug;
	}




	/**
	 * Returns this so setup calls can be chained, as do setGame, setChannel, setAppKey,
	 * setOrientation and setDebug; the other setters return nothing.
	 */
	public GameConfig setAppId(String appId) {
		this.appId = appId;
		return this;
	}


	public void setDmmAppId(String dmmAppId) {
		this.dmmAppId = dmmAppId;
	}
	public void setDmmConsumerKey(String dmmConsumerKey) {
		this.dmmConsumerKey = dmmConsumerKey;
	}
	public void setDmmConsumerSecret(String dmmConsumerSecret) {
		this.dmmConsumerSecret = dmmConsumerSecret;
	}
	public void setDmmAuthenticationClientId(String dmmAuthenticationClientId) {
		this.dmmAuthenticationClientId = dmmAuthenticationClientId;
	}
	public void setDmmAuthenticationClientSecret(String dmmAuthenticationClientSecret) {
		this.dmmAuthenticationClientSecret = dmmAuthenticationClientSecret;
	}
	public void setDmmAuthenticationSecretKey(String dmmAuthenticationSecretKey) {
		this.dmmAuthenticationSecretKey = dmmAuthenticationSecretKey;
	}
	public void setDmmRedirectURL(String dmmRedirectURL) {
		this.dmmRedirectURL = dmmRedirectURL;
	}
	public void setNaverClientId(String naverClientId) {
		this.naverClientId = naverClientId;
	}
	public void setNaverClientName(String naverClientName) {
		this.naverClientName = naverClientName;
	}
	public void setNaverClientSecret(String naverClientSecret) {
		this.naverClientSecret = naverClientSecret;
	}
	public GameConfig setGame(String game) {
		this.game = game;
		return this;
	}

	public GameConfig setChannel(String channel) {
		this.channel = channel;
		return this;
	}

	public GameConfig setAppKey(String appKey) {
		this.appKey = appKey;
		return this;
	}

	public GameConfig setOrientation(int orientation) {
		this.orientation = orientation;
		return this;
	}

	public void setGtaFonts(String gtaFonts) {
		this.gtaFonts = gtaFonts;
	}

	public void setFacebook_user_friends_flag(Boolean facebook_user_friends_flag) {
		this.facebook_user_friends_flag = facebook_user_friends_flag;
	}

	public void setReadStorage(boolean isReadStorage) {
		this.isReadStorage = isReadStorage;
	}

	public void setShowDialogFlag(boolean showDialogFlag) {
		this.showDialogFlag = showDialogFlag;
	}

	public void setForceLogin(boolean isForceLogin) {
		this.isForceLogin = isForceLogin;
	}
	/**
	 * Writes playGameType, the field isPlayGame checks, even though the getter is named
	 * getPlayGameType.
	 */
	public void setPlayGame(String playGame) {
		this.playGameType = playGame;
	}
	public void setGuestLoginLoading(boolean isGuestLoginLoading) {
		this.isGuestLoginLoading = isGuestLoginLoading;
	}
	public void setEnableGuest(boolean enableGuest) {
		this.enableGuest = enableGuest;
	}
	public void setGtarcadeVisibility(boolean isGtarcadeVisibility) {
		this.isGtarcadeVisibility = isGtarcadeVisibility;
	}
	public void setFacebokVisibility(boolean isFacebokVisibility) {
		this.isFacebokVisibility = isFacebokVisibility;
	}
	public void setTwitterVisibility(boolean isTwitterVisibility) {
		this.isTwitterVisibility = isTwitterVisibility;
	}
	public void setGoogleVisibility(boolean isGoogleVisibility) {
		this.isGoogleVisibility = isGoogleVisibility;
	}
	public void setPGSVisibility(boolean isPGSVisibility) {
		this.isPGSVisibility = isPGSVisibility;
	}
	public void setIsLoginModel(int isLoginModel) {
		this.isLoginModel = isLoginModel;
	}
	public void setGamePayCurrency(String gamePayCurrency) {
		this.gamePayCurrency = gamePayCurrency;
	}
	public void setIsdeleteGuest(boolean isdeleteGuest) {
		this.isdeleteGuest = isdeleteGuest;
	}
	public void setOpenAnalysis(boolean isOpenAnalysis) {
		this.isOpenAnalysis = isOpenAnalysis;
	}

	public GameConfig setDebug(boolean debug) {
		this.isDebug = debug;
		return this;
	}


	/**
	 * Each of these role setters changes one field at a time, unlike enterGame and levelUp, which
	 * replace all six together.
	 */
	public void setServerId(String serverId) {
		this.serverId = serverId;
	}
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
	public void setGrade(int grade) {
		this.grade = grade;
	}
	public void setVipGrade(int vipGrade) {
		this.vipGrade = vipGrade;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
	/**
	 * gameId, opId and opGameId have no other writer here, so they stay empty strings until these
	 * setters are called.
	 */
	public void setGameId(String gameId) {
		this.gameId = gameId;
	}
	public void setOpId(String opId) {
		this.opId = opId;
	}
	public void setOpGameId(String opGameId) {
		this.opGameId = opGameId;
	}

	/**
	 * Both compliance flags default to false.
	 */
	public boolean isShowEUCompliance() {
		return isShowEUCompliance;
	}

	public void setShowEUCompliance(boolean showEUCompliance) {
		isShowEUCompliance = showEUCompliance;
	}
	
	public boolean isShowJACompliance() {
		return isShowJACompliance;
	}

	public void setShowJACompliance(boolean showJACompliance) {
		isShowJACompliance = showJACompliance;
	}


	public void setGuestUpgradeCallback(GuestUpgradeCallback callback){
		this.guestUpgradeCallback = callback;
	}

	public GuestUpgradeCallback getGuestUpgradeCallback(){
		return guestUpgradeCallback;
	}

	/**
	 * Starts empty and is stored and returned as given, with no parsing.
	 */
	private String appLinksValue = "";
	public String getAppLinksValue() {
		return appLinksValue;
	}
	public void setAppLinksValue(String appLinksValue) {
		this.appLinksValue = appLinksValue;
	}

}
