/*
 * Shows the screen where a guest upgrades to a GTA account, inside the hosting SdkActivity. The
 * constructor records this screen in ModelManager's queue, sets a GtarcadeUpgradeLayoutNew as the
 * content view and attaches four listeners to it. When the account field loses focus,
 * RegisterManager checks whether the account exists. The protocol link opens the configured web
 * page. Submitting hands the entered id and oid to UpgradeManager together with the ActionType
 * read from the intent. Closing clears the model queue, reports the link as failed to
 * UpgradeManager and finishes the activity.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.ModelManager;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.account.upgrade.view.GtarcadeUpgradeLayoutNew;
import com.elvano.sdk.gtarcade.module.base.ActionType;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.OnCloseListener;
import com.elvano.sdk.gtarcade.module.base.OnLoseFocusListener;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.module.init.InitManager;
import com.elvano.sdk.gtarcade.module.register.AccountStatus;
import com.elvano.sdk.gtarcade.module.register.RegisterManager;

/**
 * <p>
 * 说明：新用户，新的升级界面
 * </p>
 */

public class UpgradeAccountModelNew extends BaseModel {
	private GtarcadeUpgradeLayoutNew mLayout;
	private ActionType actionType;
	public UpgradeAccountModelNew(final SdkActivity activity , Intent intent) {
		// The queue size is read before pushModel, so it counts only the screens opened before
		// this one. The back arrow at the showBack call depends on that count.
		int modelSize = ModelManager.getInstance().getModelQueueSize();
		ModelManager.getInstance().pushModel("com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeAccountModelNew");
		Constants.GUEST_UPGRADE_MODEL_NEW_EXIT = 0;//表示升级界面没有关闭
		
		mSdkActivity = activity;
		mLayout = new GtarcadeUpgradeLayoutNew(activity);
		mLayout.getTitle().setIsCallBack(false);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mSdkActivity.setContentView(mLayout, params);
			
		mLayout.setOnProtocalListener(mProtocalListener);
		mLayout.setonUpdataListener(mUpdataListener);
		mLayout.setOnCloseListener(new OnCloseListener() {
			
			@Override
			public void onClose() {				
				// Closing runs three steps in order: it empties the model queue, then tells
				// UpgradeManager the link failed, and only then finishes the activity, so no
				// queued screen remains afterwards.
				ModelManager.getInstance().clearModelQueue(activity);
				UpgradeManager.getInstance().notifyLinkFailure(activity);
				mSdkActivity.finish();
				
			}
		});
		
		mLayout.setOnLoseFocus(onLoseFocus);
		
		// The value is false when the intent has no "show_back" extra.
		boolean showBack = intent.getBooleanExtra( "show_back", false);//点击左上角＜后进入的该页面
		// The value is null when the intent has no "action_type" extra, and it is passed on to
		// gtarcadeRequest unchanged.
		actionType = (ActionType)intent.getSerializableExtra("action_type");
		
		// The back arrow is shown when either condition holds. For example, with no "show_back"
		// extra and an empty queue (modelSize 0) the arrow stays hidden. With one earlier screen
		// queued (modelSize 1) it is shown.
		mLayout.showBack(showBack||modelSize>0?true:false);// 是否支持点击左上角＜返回
		
		UpgradeManager.getInstance().setCanBack(true);
		
	}
	/**
	 * 返回上一个界面的articity名字
	 */
	@Override
	public String getBackModel() {
		
		// Back navigation returns whatever model ModelManager holds before the current one.
		return ModelManager.getInstance().getPreviousModel();
	}
	
	
	private OnLoseFocusListener onLoseFocus = new OnLoseFocusListener() {
		
		@Override
		public void loseFocus(String account) {
			// A null or empty account skips the network check and is only logged.
			if (!TextUtils.isEmpty(account)) {
				
				RegisterManager.getInstance().checkAccount(mSdkActivity, account, false, new OnRequestListener<AccountStatus>() {

					@Override
					public void onSuccess(AccountStatus json) {
						//未绑定已注册账号且账号已存在时提示
						boolean isExist = UpgradeManager.getInstance().isBindRegisteredAccount();
						// The toast and the 10.7.1 report appear only when no registered account
						// is bound and the server says the account exists. In every other case the
						// result is ignored.
						if(!isExist && json.isExist()){
							ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gta_account_exist"));
						
							// 10.7.1上报账号已存在
							GtaAnalysisUtils.getInstance().reportThird("UpToGtaFailture", "游客绑定GTA账号失败", "10.7.1", "账号已存在");
						}
							
						
					
					}
				});
				
			} else {
				GtaLog.debugLog("输入账号为空");
			}
			
		}
	};
	
	
	private View.OnClickListener mProtocalListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			InitConfig registerProtocalConfig = SdkConfig.getInstance().getRegisterProtocalConfig();
			// When the protocol config is missing, the code requests the config again and shows a
			// network error. The user must tap again once the config has loaded.
			if (registerProtocalConfig != null) {
				UiManager.getInstance().loadWeb(mSdkActivity, registerProtocalConfig.getValue());
			} else {
				InitManager.getInstance().getConfig(mSdkActivity);
				ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gta_network_error"));
			}
			
		}
	};
	private GtarcadeUpgradeLayoutNew.onUpdataListener mUpdataListener = new GtarcadeUpgradeLayoutNew.onUpdataListener() {
		
		@Override
		public void onClick(String id, String oid) {
			UpgradeManager.getInstance().gtarcadeRequest(mSdkActivity, id, oid, "2",actionType);
		}
	}; 
	
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	
	
	
}
