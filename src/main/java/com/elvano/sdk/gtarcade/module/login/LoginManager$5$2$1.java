/*
 * Receives the result of an activation check and reaches the manager and context through two
 * enclosing instances (outer.outer). The login callback is fetched from LoginManager.d at each use
 * and skipped when it is null. Code 0 hands the captured AuthInfo to that callback, any other code
 * passes it to activationCode, and a failure forwards the code and message to the callback and to
 * o, with 5 as o's first argument.
 */
package com.elvano.sdk.gtarcade.module.login;

import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.OnCommonListener;

class LoginManager$5$2$1 extends OnCommonListener {
    final LoginManager$5$2 outer;
    final AuthInfo authInfo;

    LoginManager$5$2$1(final LoginManager$5$2 outer, final AuthInfo authInfo) {
        super();
        this.outer = outer;
        this.authInfo = authInfo;
    }

    @Override
    public void onFailed(int code, String msg) {
        super.onFailed(code, msg);
        if (LoginManager.d(this.outer.outer.manager) != null) {
            LoginManager.d(this.outer.outer.manager).onFailed(code, msg);
        }
        LoginManager.o(this.outer.outer.manager, 5, 1, code, "请求判断是否激活接口失败，" + msg);
    }

    @Override
    public void onSuccess(int code, String msg) {
        if (code == 0) {  // 已激活
            GtaLog.d("请求判断是否激活接口成功,已激活:" + code + "|" + msg);
            if (LoginManager.d(this.outer.outer.manager) != null) {
                LoginManager.d(this.outer.outer.manager).onSuccess(this.authInfo);
            }
        } else {// 未激活
            this.outer.outer.manager.activationCode(this.outer.outer.context, this.authInfo);
            GtaLog.d("请求判断是否激活接口成功,未激活:" + code + "|" + msg);
        }
    }
}
