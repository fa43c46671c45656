package com.elvano.sdk.gtarcade.common.oauth.naver;

import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;

/**
 * Type 9 must equal the value the manager of this provider assigns to user.type.
 */
public class NaverUser extends OAuthUser {

    @Override
    public String getOAuthTypeName() {
        return "naver";
    }

    @Override
    public int getType() {
        return 9;
    }
}
