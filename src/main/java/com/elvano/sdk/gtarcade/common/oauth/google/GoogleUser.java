package com.elvano.sdk.gtarcade.common.oauth.google;

import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;

/**
 * Type 4 must equal the value the manager of this provider assigns to user.type.
 */
public class GoogleUser extends OAuthUser {

    @Override
    public String getOAuthTypeName() {
        return "googlenew";
    }

    @Override
    public int getType() {
        return 4;
    }
}
