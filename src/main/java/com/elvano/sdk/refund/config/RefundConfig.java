/*
 * Holds the per-game settings a caller fills in before starting the refund SDK, as plain getters
 * and setters over mutable fields. Every string field starts as an empty string rather than null,
 * except sdkName, which starts as Constants.GTA_SDK, and orientation starts at 0. InitManager.init
 * reads only gameId and opId from it and refuses to start when either is null or empty.
 */
package com.elvano.sdk.refund.config;

import com.elvano.sdk.refund.constant.Constants;

public class RefundConfig {
    private String appId = "";
    private String appKey = "";
    private String channel = "";
    private String appName = "";
    private String gameId = "";
    private String opId = "";
    private String applicationId = "";
    private String sdkName = Constants.GTA_SDK;
    private String account = "";
    private int orientation;

    public String getAccount() {
        return account;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppName() {
        return appName;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getChannel() {
        return channel;
    }

    public String getGameId() {
        return gameId;
    }

    public String getOpId() {
        return opId;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getSdkName() {
        return sdkName;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setOpId(String opId) {
        this.opId = opId;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setSdkName(String sdkName) {
        this.sdkName = sdkName;
    }

    /**
     * Replaces the three identity fields in one call with no checks, so null or empty values are
     * stored as given and would make a later InitManager.init fail at once.
     */
    public void setUpdate(String account, String gameId, String opId) {
        this.account = account;
        this.gameId = gameId;
        this.opId = opId;
    }
}
