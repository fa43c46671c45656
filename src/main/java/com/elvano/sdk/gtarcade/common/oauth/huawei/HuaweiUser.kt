/*
 * OAuthUser for Huawei sign-ins, reporting the name "huaweilogin" and type 10, the same value
 * HuaweiManager assigns.
 */
package com.elvano.sdk.gtarcade.common.oauth.huawei

import com.elvano.sdk.gtarcade.common.oauth.OAuthUser

class HuaweiUser : OAuthUser() {
    override fun getOAuthTypeName(): String {
        return "huaweilogin"
    }

    override fun getType(): Int {
        return 10
    }
}
