package com.elvano.sdk.gtarcade.common.oauth;

import java.io.Serializable;

/**
 * A user signed in through a third party. Each provider subclass names its login type for the
 * server's otherAuth request.
 */
public class OAuthUser implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userId;
    private String showName;
    private String token;
    private int type;

    public String getOAuthTypeName() {
        return "";
    }

    public String getShowName() {
        return showName;
    }

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
