package com.elvano.sdk.gtarcade.common.oauth.facebook;

import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;

/**
 * Type 2 must equal the value the manager of this provider assigns to user.type.
 */
public class FacebookUser extends OAuthUser {

    @Override
    public String getOAuthTypeName() {
        return "facebook";
    }

    @Override
    public int getType() {
        return 2;
    }
}
