/*
 * Receives the answer of the activation-status request made after a login. Code 0 means already
 * activated and hands the AuthInfo to the outer callback; other success codes start the
 * activation-code flow; onFailed forwards to the callback and records a monitor error.
 */
package com.elvano.sdk.gtarcade.module.login;

import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.OnCommonListener;

class LoginManager$7$1 extends OnCommonListener {
  final LoginManager$7 this$1;
  final AuthInfo val$mAuthInfo;

  public LoginManager$7$1(LoginManager$7 outer, AuthInfo authInfo) {
    super();
    this$1 = outer;
    val$mAuthInfo = authInfo;
  }
  
  public void onFailed(int code, String msg) {
    super.onFailed(code, msg);
    if (this$1.val$callback != null)
      this$1.val$callback.onFailed(code, msg); 
    LoginManager.reportMonitorError2(this$1.this$0, 0, 1, code, msg);
  }
  
  public void onSuccess(int code, String msg) {
    if (code == 0) {
      GtaLog.d("请求判断是否激活接口成功,已激活:" + code + "|" + msg);
      if (this$1.val$callback != null)
        this$1.val$callback.onSuccess(val$mAuthInfo); 
      return;
    } 
    // The callback is not called here; activationCode receives the AuthInfo instead.
    this$1.this$0.activationCode(this$1.val$context, val$mAuthInfo);
    GtaLog.d("请求判断是否激活接口成功,未激活:" + code + "|" + msg);
  }
}
