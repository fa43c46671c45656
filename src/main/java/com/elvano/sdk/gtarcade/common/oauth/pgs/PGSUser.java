package com.elvano.sdk.gtarcade.common.oauth.pgs;

import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;

/**
 * Type 8 must equal the value the manager of this provider assigns to user.type.
 */
public class PGSUser extends OAuthUser {

    @Override
    public String getOAuthTypeName() {
        return "googleplay";
    }

    @Override
    public int getType() {
        return 8;
    }
}
