/*
 * Shows a share panel built from a map with "types", "parameter" and "jsFunc", or, when exactly
 * one type is given, starts that share at once. In the multi-channel case initStart adds a
 * full-window overlay through WindowManager with a grid fed by ShareAdapter. Taps reach itemClick,
 * which reads the share content from parameter, checks that the platform class is present, fills
 * ShareParams and calls share with paListener. Every outcome goes back to the page as a javascript
 * call to jsFunc carrying a JSON string, posted through the Handler; shareType and onlyOne are the
 * state that itemClick, the callbacks and the removal code share.
 */
package com.elvano.h5sdklib.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.elvano.h5sdklib.utils.FringeUtils;
import com.elvano.h5sdklib.utils.H5SDKLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享页面
 * 
 */
public class SharePage implements View.OnClickListener {
	
	
	private String jsFunc;
	private String parameter;
	private JSONArray types;
	private Activity activity;
	private Handler handler;
	/**
	 * True when types has exactly one entry; then no overlay window is added and windowManager
	 * stays null, which is why the removal paths check this flag first.
	 */
	private boolean onlyOne;
	/**
	 * 蒙层
	 */
	private RelativeLayout backFramelayout;

	/**
	 * GridView
	 */
	private GridView iconGridView;
	/**
	 * 主体
	 */
	private RelativeLayout mainPage;
	private ShareAdapter adapter;
	/**
	 * Set by itemClick to 1..5 for the chosen platform and read by the result callbacks and
	 * jarMissError; it is 0 until a platform is chosen and keeps the last value afterwards.
	 */
	private int shareType;
	private WindowManager windowManager;

	
	/**
	 * 构造方法
	 * @param info
	 * @param ac
	 * @param handler
	 */
	public SharePage(Map<String,String> info, Activity ac, Handler handler) {
		this.activity = ac;
		this.handler = handler;
		
		String typesString = info.get("types");
		
		// Any exception here, including a missing or non-array "types" value, is only logged:
		// nothing is shown and no result goes back to the page.
		try {
			this.types = new JSONArray(typesString);
			this.onlyOne = this.types.length()==1?true:false;
			// parameter and jsFunc must be set before initStart, because with a single type it
			// calls itemClick at once, and itemClick reads both.
			this.parameter = info.get("parameter");
			this.jsFunc = info.get("jsFunc");
			initStart();
			
		} catch (Exception e) {
			 H5SDKLog.d("SharePage：构造方法中获取渠道列表json错误");
		}	
	}

	// 分享面板点击取消
	private void cancelShare(String type) {
		try {
			// Only the multi-channel path adds the overlay window, so removal is skipped when
			// onlyOne is true.
			if (!onlyOne) {
				windowManager.removeView(backFramelayout);		
			backFramelayout = null;
			}

			// The page receives javascript:jsFunc('{"type":...,"success":...,"desc":...}') through
			// the Handler as message 0; type is empty when the user dismissed the panel and is the
			// platform number when the platform reported a cancel.
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("type", type);
			jsonObject.put("success", ShareName.CANCEL + "");
			jsonObject.put("desc", "分享取消");
			String js = "javascript:" + jsFunc + "('" + jsonObject.toString() + "')";

			Message msg = new Message();
			msg.what = 0;
			msg.obj = js;
			handler.sendMessage(msg);

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Reports the platform's outcome for the share started in itemClick, using the number held in
	 * shareType; onError leaves the overlay on screen, while onComplete removes it.
	 */
	PlatformActionListener paListener = new PlatformActionListener() {
		public void onError(Platform platform, int action, Throwable t) {
			try {
				H5SDKLog.d("分享失败,Platform为:" + platform.getName() + ",int为" + action + ",throwable为" + t.toString());

				JSONObject jsonObject = new JSONObject();
				jsonObject.put("type", shareType+"");
				jsonObject.put("success", ShareName.FAILED + "");
				jsonObject.put("desc", "分享失败:" + t.toString());

				// Single quotes in the JSON are escaped because the error text is wrapped in a
				// quoted script argument, and each run of whitespace, line breaks included,
				// becomes one space, so the script is a single line.
				String js = ("javascript:" + jsFunc + "('" + jsonObject.toString().replace("'", "\\'") + "')").toString().replaceAll("\\s+", " ");

				Message msg = new Message();
				msg.what = 0;
				msg.obj = js;
				handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
			try {			
				H5SDKLog.d("分享完毕,Platform为:" + platform.getName() + ",int为" + action + ",HashMap为" + hashMap.toString());
				
				if(!onlyOne){
					windowManager.removeView(backFramelayout);
				
				}				
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("type", shareType+"");
				jsonObject.put("success", ShareName.SUCCESS + "");
				jsonObject.put("desc", "分享成功");

				String js = ("javascript:" + jsFunc + "('" + jsonObject + "')").toString().replaceAll("\\s+", " ");

				Message msg = new Message();
				msg.what = 0;
				msg.obj = js;
				handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void onCancel(Platform platform, int action) {
			// A cancel without a platform is not reported.
			if (platform != null) {
				H5SDKLog.d("分享取消,Platform为:" + platform.getName() + ",int为" + action);
				Log.d("ShareSDK", "onCancel ---->  分享取消");
				cancelShare(shareType + "");
			}
		}
	};

	/**
	 * 蒙层和主体点击事件
	 */
	@Override
	public void onClick(View v) {
		// Tags are the strings set in initStart: "backframelayout" on the overlay and on the white
		// panel, and "close" on the close image, so all three lead to cancelShare.
		String flag = (String) v.getTag();
		itemClick(flag);
	}

	/**
	 * 这是点击事件
	 * 
	 * @param flag
	 */
	public void itemClick(String flag) {
		// flag is either a view tag from onClick or a platform name from ShareName.getTypeName,
		// which the branches below compare against.
		if (flag.equals("backframelayout") || flag.equals("close")) {
			cancelShare("");
		} else {
			Platform.ShareParams sp = new Platform.ShareParams();
			Platform plat = null;
			String title;
			String text ; 
			String url ;	
			String imageUrl ;
			
			JSONObject json;
			try {
				// parameter must hold the string keys title, text, imageUrl and url; if it is not
				// JSON or lacks any of them, a failure is reported with the current shareType and
				// nothing is shared.
				json = new JSONObject(parameter);
				title = json.getString("title");
				text = json.getString("text");
				imageUrl = json.getString("imageUrl");
				url = json.getString("url");
			} catch (JSONException e1) {
				H5SDKLog.d("SharePage：itemClick|解析parameter报错");
				jarMissError("解析parameter报错");
				return;
			}
			
			
			if (flag.equals("微信好友")) {
				//判断是否有导入微信jar包
				try {
					// Checking the class by name lets a host without that platform's library get a
					// failure report instead of reaching the platform lookup; each branch below
					// does the same.
					Class.forName("cn.sharesdk.wechat.friends.Wechat");
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
					H5SDKLog.d("调用微信分享，但是没有导入微信分享的jar包");
					jarMissError("调用微信分享，但是没有导入微信分享的jar包");
					return;
				}
				shareType = 1;
				
				sp.setText(text);
				sp.setTitle(title);
				sp.setImageUrl(imageUrl);

				// An empty url shares the image alone; otherwise the url is shared as a web page
				// together with the title, text and image.
				if (TextUtils.isEmpty(url)) {
					sp.setShareType(Platform.SHARE_IMAGE);
				} else {
					sp.setUrl(url);
					sp.setShareType(Platform.SHARE_WEBPAGE);
				}
				
				plat = ShareSDK.getPlatform(Wechat.NAME);
			} else if (flag.equals("微信朋友圈")) {
				//判断是否有导入微信分享的jar包
				try {
					Class.forName("cn.sharesdk.wechat.moments.WechatMoments");
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
					H5SDKLog.d("调用朋友圈分享，但是没有导入朋友圈分享的jar包");
					jarMissError("调用朋友圈分享，但是没有导入朋友圈分享的jar包");
					return;
				}
				shareType = 2;
				
				sp.setText(text);
				sp.setTitle(title);
				sp.setImageUrl(imageUrl);

				if (TextUtils.isEmpty(url)) {
					sp.setShareType(Platform.SHARE_IMAGE);
				} else {
					sp.setUrl(url);
					sp.setShareType(Platform.SHARE_WEBPAGE);
				}

				plat = ShareSDK.getPlatform(WechatMoments.NAME);

			} else if (flag.equals("QQ好友") || flag.equals("QQ空间")) {
				sp.setTitle(title);
				sp.setTitleUrl(url);
				sp.setText(text);
				sp.setImageUrl(imageUrl);

				if (flag.equals("QQ空间")) {
					//判断是否有导入QQ空间相关jar包
					try {
						Class.forName("cn.sharesdk.tencent.qzone.QZone");
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
						H5SDKLog.d("调用QQ空间分享，但是没有导入QQ空间的jar包");
						jarMissError("调用QQ空间分享，但是没有导入QQ空间的jar包");
						return;
					}
					shareType = 4;
					plat = ShareSDK.getPlatform(QZone.NAME);
				} else {
					//判断是否有导入QQ相关jar包
					try {
						Class.forName("cn.sharesdk.tencent.qq.QQ");
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
						H5SDKLog.d("调用QQ分享，但是没有导入QQ的jar包");
						jarMissError("调用QQ分享，但是没有导入QQ的jar包");
						return;
					}
					shareType = 3;
					plat = ShareSDK.getPlatform(QQ.NAME);
				}

			} else if (flag.equals("新浪微博")) {
				//判断是否导入新浪微博jar包
				try {
					Class.forName("cn.sharesdk.sina.weibo.SinaWeibo");
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
					H5SDKLog.d("调用微博分享但是没有导入微博的jar包");
					jarMissError("调用微博分享但是没有导入微博的jar包");
					return;
				}
				shareType = 5;
				
				// Weibo receives only the text and the image; title and url are not passed.
				sp.setText(text);
				sp.setImageUrl(imageUrl);
				plat = ShareSDK.getPlatform(SinaWeibo.NAME);
			}

			// A flag that matches no branch leaves plat null, so nothing is shared and no result
			// is reported.
			if (plat != null) {
				plat.setPlatformActionListener(paListener);
				plat.share(sp);
			}
		}
	}

	public void initStart() {
		
		//当只有一个渠道的时候直接弹出
		if(onlyOne){
			initOnlyOneShare();
			return;
		}		
			
		
		
		backFramelayout = new RelativeLayout(activity);
		FrameLayout.LayoutParams framelayoutParams = new FrameLayout.LayoutParams( //
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		backFramelayout.setLayoutParams(framelayoutParams);
		// The overlay covers the whole window, and a click on it cancels the share through
		// onClick.
		backFramelayout.setBackgroundColor(Color.parseColor("#cc000000"));
		backFramelayout.setTag("backframelayout");
		backFramelayout.setClickable(true);
		backFramelayout.setOnClickListener(this);

		// Must run before any SharePageSize getter, since they scale by the screen size it stores;
		// ShareAdapter.getView relies on this call too.
		SharePageSize.init(activity);
		// 主体
		mainPage = new RelativeLayout(activity);
		RelativeLayout.LayoutParams mrlParams = new RelativeLayout.LayoutParams( //
				SharePageSize.getSharePageSize(activity).x,
				SharePageSize.getSharePageSize(activity).y);
		mrlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mrlParams.setMargins(SharePageSize.getSharePageMargin(activity).x, SharePageSize.getSharePageMargin(activity).y, 0, 0);

		mainPage.setLayoutParams(mrlParams);
		mainPage.setBackgroundColor(Color.WHITE);
		mainPage.setTag("backframelayout");
		mainPage.setClickable(true);
		mainPage.setOnClickListener(this);

		// 关闭
		ImageView closeImg = new ImageView(activity);
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(SharePageSize.getShareImageSize(activity).x, SharePageSize.getShareImageSize(activity).y);
		closeParams.setMargins(SharePageSize.getShareCloseMargin(activity).x, SharePageSize.getShareCloseMargin(activity).y, 0, 0);
		closeImg.setLayoutParams(closeParams);
		int closeShareId = activity.getResources().getIdentifier("h5sdk_closeshare", "drawable", activity.getPackageName());
		closeImg.setBackgroundResource(closeShareId);
		closeImg.setTag("close");
		closeImg.setOnClickListener(this);
		mainPage.addView(closeImg);

		// 分享到
		TextView textView = new TextView(activity);
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(SharePageSize.getShareTopicSize(activity).x, SharePageSize.getShareTopicSize(activity).y);
		textParams.setMargins(SharePageSize.getShareTopicMargin(activity).x, SharePageSize.getShareTopicMargin(activity).y, 0, 0);
		textView.setLayoutParams(textParams);
		textView.setText("分享到");
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(14);
		textView.setGravity(Gravity.CENTER);
		
		mainPage.addView(textView);

		// GridView
		iconGridView = new GridView(activity);
		RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams( SharePageSize.getShareGridViewSize(activity).x, SharePageSize.getShareGridViewSize(activity).y);
		gridParams.setMargins(SharePageSize.getShareGridViewMargin(activity).x, SharePageSize.getShareGridViewMargin(activity).y, 0, 0);
		iconGridView.setLayoutParams(gridParams);
		// With an item width of 142 design units on a grid 568 units wide, four columns fill one
		// row exactly.
		iconGridView.setNumColumns(4);

		// 数据
		adapter = new ShareAdapter(activity, types);
		// If no entry survives the adapter's 1..5 filter, setup stops here: the overlay is never
		// added and no result is sent to the page.
		if(adapter.getCount()<1){
			H5SDKLog.d("sharePage|initStart,ShareAdapter解析到的渠道数为0");
			return;
		}
		adapter.setOnItemClickListener(new ShareAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(String name) {
				itemClick(name);
			}
		});

		iconGridView.setAdapter(adapter);
		mainPage.addView(iconGridView);

		backFramelayout.addView(mainPage);
		
		boolean hasNotchInScreen = FringeUtils.hasNotchInScreen(activity);  
        
        WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
        mLayoutParams.width= WindowManager.LayoutParams.MATCH_PARENT;
		mLayoutParams.height= WindowManager.LayoutParams.MATCH_PARENT;
		mLayoutParams.format = PixelFormat.TRANSPARENT;
		 // The window flags depend on whether FringeUtils reports a notch; without one, the window
		 // is full screen.
		 if(hasNotchInScreen){
		        mLayoutParams.flags = 0x40000000;
		    }else{     
		         mLayoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		    }
		
		  // Kept in a field so that cancelShare and onComplete can later remove the same overlay.
		  windowManager = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);   
	  	  windowManager.addView(backFramelayout,mLayoutParams);   
	}

	/**
	 * 当只有一个渠道的时候直接弹出
	 */	
	private void initOnlyOneShare() {
		try {
			// Only the first entry is used; a non-integer entry, or an empty name from
			// ShareName.getTypeName, ends here without any callback to the page.
			int shareName = types.getInt(0);
			String typeName = ShareName.getTypeName(shareName);
			if(!TextUtils.isEmpty(typeName)){
				H5SDKLog.d("SharePage：initOnlyOneShare中获取渠道名字为|"+typeName);
				itemClick(typeName);
			}	
		} catch (Exception e) {
			H5SDKLog.d("SharePage：initOnlyOneShare中报错");
		}
	}	
	
	
	/**
	 * Reports a failure with success set to ShareName.FAILED; it is used both for a missing
	 * platform class and for an unreadable parameter.
	 */
	private void jarMissError(String desc) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("type", shareType+"");
			jsonObject.put("success", ShareName.FAILED + "");
			jsonObject.put("desc", "分享失败:" + desc);

			String js = ("javascript:" + jsFunc + "('" + jsonObject.toString() + "')").toString().replaceAll("\\s+", " ");

			Message msg = new Message();
			msg.what = 0;
			msg.obj = js;
			handler.sendMessage(msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
