/*
 * Shows the history-account page. On creation it loads a guest or platform account from the local
 * SQLite store, or else the first platform account kept on the SD card, and shows its name and
 * icon. A non-empty "parameter" username can override that choice. Confirming routes by account
 * type: guests go to session verify, device-id login, guest register or guest login; platform
 * accounts go to session verify or open the platform login page; anything else opens the general
 * login UI. Constants.SECONDARY_LOGIN_MODEL_EXIT records deliberate exits, and onDestroy reports a
 * login failure while it is still 0 and EXIT_TYPE is 0.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.DbHelper;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.SDCardUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.SecondaryAccountCenterLayout;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.login.view.SecondaryLoginLayout;

import java.util.List;

public class SecondaryLoginModel extends BaseModel {

  private SecondaryLoginLayout mLayout;
  private Account mAccount;
  private String userName;


  /**
   * Created on first use by delayFinishActivity.
   */
  private Handler mHandler;

  private SecondaryAccountCenterLayout.onConfirmListener mConfirmListener = new SecondaryAccountCenterLayout.onConfirmListener() {
    @Override
    public void onClick(Account account) {

      // The account passed by the layout replaces the loaded one only when it is non-null;
      // otherwise the account chosen in the constructor is used.
      if (account != null) {
        mAccount = account;
      }
      //游客账号
      if (mAccount != null && mAccount.getType() == 0) {

        // Only this guest branch sets the exit flag and schedules finishing; the device-id and
        // credential branches leave the page open.
        if (!TextUtils.isEmpty(mAccount.getSessionId())) {
          LoginManager loginManager = LoginManager.getInstance();
          loginManager.verifyLogin(mSdkActivity, mAccount, "autologin");
          Constants.SECONDARY_LOGIN_MODEL_EXIT = 1;
          delayFinishActivity();
        } else if (Tools.isOpenDeviceIdLogin()) {
          LoginManager loginManager = LoginManager.getInstance();
          loginManager.deviceIdLogin(mSdkActivity);
        } else {
          // A guest with no stored password is registered as a new guest; one with a password logs
          // in with the stored credentials.
          if (TextUtils.isEmpty(mAccount.getPassword())) {
            LoginManager loginManager = LoginManager.getInstance();
            loginManager.guestRegister(mSdkActivity);
          } else {
            LoginManager loginManager = LoginManager.getInstance();
            loginManager.guestLoginRequest(mSdkActivity, mAccount);
          }
        }

      } else if (mAccount != null && mAccount.getType() == 1) {// Gta平台账号

        // With no saved session, the platform login page opens and returns here on back; with one,
        // the session is verified automatically.
        if (TextUtils.isEmpty(mAccount.getSessionId())) {
          loginGtarcadeImpl(mSdkActivity, mAccount);
        } else {
          LoginManager loginManager = LoginManager.getInstance();
          loginManager.verifyLogin(mSdkActivity, mAccount, "autologin");
        }

        Constants.SECONDARY_LOGIN_MODEL_EXIT = 1;
        delayFinishActivity();
      } else {
        // Covers a null account and any type other than 0 or 1.
        LoginManager loginManager = LoginManager.getInstance();
        loginManager.loginUi(mSdkActivity);

        Constants.SECONDARY_LOGIN_MODEL_EXIT = 1;
        delayFinishActivity();
      }

    }

  };

  private View.OnClickListener mAddAccountListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // Set before finish() so that onDestroy does not report this switch as a failed login.
      Constants.SECONDARY_LOGIN_MODEL_EXIT = 1;
      mSdkActivity.finish();

      GtaAnalysisUtils.getInstance().reportThird("AddNew", "切换到账号登录页面", "10.5.3");
      if (Tools.isJumpEU()) {
        LoginManager loginManager = LoginManager.getInstance();
        loginManager.selectRegion(mSdkActivity);
      } else {
        LoginManager loginManager = LoginManager.getInstance();
        loginManager.loginUi(mSdkActivity);
      }

    }
  };

  public SecondaryLoginModel(SdkActivity sdkActivity, Intent intent) {

    this.mSdkActivity = sdkActivity;

    // 初始化退出changliang
    Constants.SECONDARY_LOGIN_MODEL_EXIT = 0;

    mLayout = new SecondaryLoginLayout(sdkActivity);
    userName = intent.getStringExtra("parameter");
    sdkActivity.setContentView(mLayout);

    mLayout.setOnConfirmListener(mConfirmListener);
    mLayout.setOnAddAccountListener(mAddAccountListener);

    GtaAnalysisUtils.getInstance().reportThird("EnterHistoryPage", "进入历史账号页", "10.5.1");

    // 获取账号数据
    try {
      // Only type 1 or type 0 rows are considered; findFirst takes the first row of the login_time
      // ordering.
      Selector selector = Selector.from(Account.class).
              where("type", "=", 1).
              or("type", "=", 0).
              orderBy("login_time", true);
      mAccount = (Account) DbHelper.getInstance().getDbUtils(sdkActivity.getApplicationContext()).findFirst(selector);
      if (mAccount != null) {
        // The stored history name is preferred, and the username is used when it is blank.
        String nickname = mAccount.getHistoryUserName();
        if (TextUtils.isEmpty(nickname)) {
          nickname = mAccount.getUsername();
        }

        if (!TextUtils.isEmpty(nickname)) {
          mLayout.setUsername(nickname);

          if (mAccount.getType() == 0) {
            mLayout.setImageDrawable(DrawableUtils.getDrawable(mSdkActivity, "yz_ic_guest"));
          } else if (mAccount.getType() == 1) {
            if (Tools.isSawaLoginModel()) {
              mLayout.setImageDrawable(DrawableUtils.getDrawable(mSdkActivity, "yz_ic_login_sawa"));
            } else {
              mLayout.setImageDrawable(DrawableUtils.getDrawable(mSdkActivity, "yz_ic_gtarcade_new"));
            }
          }
        }
      } else {
        // 没在sqlite上找到登录过的用户信息, 就获取sd卡上的gta登录用户信息
        mAccount = new Account();
        // Fallback account: only the username of the first SD-card entry is copied, and it is
        // marked as a platform account.
        List<Account> accountList = SDCardUtils.getGtaAccount(mSdkActivity);
        if (accountList != null && accountList.size() > 0) {
          mAccount.setUsername(accountList.get(0).getUsername());
          mAccount.setType(1);

          if (!TextUtils.isEmpty(mAccount.getUsername())) {
            mLayout.setUsername(mAccount.getUsername());

            if (Tools.isSawaLoginModel()) {
              mLayout.setImageDrawable(DrawableUtils.getDrawable(mSdkActivity, "yz_ic_login_sawa"));
            } else {
              mLayout.setImageDrawable(DrawableUtils.getDrawable(mSdkActivity, "yz_ic_gtarcade_new"));
            }
          }
        }
      }

    } catch (Exception e) {
      // Any failure is only printed, so mAccount can stay null or be half filled; the confirm
      // listener handles null through its final else.
      e.printStackTrace();
    }

    // 传入了用户名时，默认选中该gta账号
    if (!TextUtils.isEmpty(userName) && mAccount != null) {
      // A different name replaces the loaded account with a bare one, so it has no session.
      // Example: loaded guest "a" and parameter "b" give a type-1 account "b", and confirming
      // opens the platform login page.
      if (!userName.equals(mAccount.getUsername())) {
        mAccount = new Account();
        mAccount.setUsername(userName);
      }
      mAccount.setType(1);
      mLayout.setUsername(userName);

      if (Tools.isSawaLoginModel()) {
        mLayout.setImageDrawable(DrawableUtils.getDrawable(mSdkActivity, "yz_ic_login_sawa"));
      } else {
        mLayout.setImageDrawable(DrawableUtils.getDrawable(mSdkActivity, "yz_ic_gtarcade_new"));
      }
      GtaLog.debugLog("userName:" + userName);
    }

  }

  private void delayFinishActivity() {
    if (mHandler == null) {
      mHandler = new Handler();
    }
    // Finishes 2.5 seconds after the confirm actions start; each call posts its own runnable.
    mHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (mSdkActivity != null) {
          mSdkActivity.finish();
        }
      }
    }, 2500);

  }

  private void loginGtarcadeImpl(Context context, Account account) {

    // Opens the platform login model in SdkActivity with CLEAR_TOP; go_to_page makes its back
    // button return to this page, and the account is passed for prefill.
    Intent intent = new Intent(context, SdkActivity.class);
    intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.GtarcadeLoginModelNew");
    intent.putExtra("go_to_page", "com.elvano.sdk.gtarcade.module.login.SecondaryLoginModel");
    intent.putExtra("is_self_single_login", false);
    intent.putExtra("account", account);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

    context.startActivity(intent);
  }

  @Override
  public String getBackModel() {
    // Back sets the exit flag and reports a cancel, so onDestroy does not also report a failure.
    Constants.SECONDARY_LOGIN_MODEL_EXIT = 1;

    LoginManager loginManager = LoginManager.getInstance();
    loginManager.loginCancel("历史登录账号记录页");

    return super.getBackModel();
  }

  @Override
  public void onDestroy() {

    // Sent on every destroy, whatever the reason the page closed.
    GtaAnalysisUtils.getInstance().reportThird("CloseHistoryPage", "关闭历史账号页", "10.5.2");

    // Still 0 means no back, confirm or add-account path ran before the page closed.
    if (Constants.SECONDARY_LOGIN_MODEL_EXIT == 0) {
      if (Constants.EXIT_TYPE == 0) {
        GtaLog.debugLog("异常关闭了自动登录界面");
        LoginManager.getInstance().loginFailed("异常关闭 历史登录账号记录页");
      }
    }

    super.onDestroy();
  }
}
