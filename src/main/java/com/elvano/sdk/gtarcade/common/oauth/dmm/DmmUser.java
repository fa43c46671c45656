package com.elvano.sdk.gtarcade.common.oauth.dmm;

import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;

/**
 * Type 7 must equal the value the manager of this provider assigns to user.type.
 */
public class DmmUser extends OAuthUser {

    @Override
    public String getOAuthTypeName() {
        return "dmm";
    }

    @Override
    public int getType() {
        return 7;
    }
}
