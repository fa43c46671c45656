/*
 * OAuthUser for VK sign-ins, reporting the name "vk" and type 11, the value VKManager sets on
 * success.
 */
package com.elvano.sdk.gtarcade.common.oauth.vk

import com.elvano.sdk.gtarcade.common.oauth.OAuthUser

class VKUser : OAuthUser() {
    override fun getOAuthTypeName(): String {
        return "vk"
    }

    override fun getType(): Int {
        return 11
    }
}
