/*
 * Collects the fields attached to each ad-event report and decides whether log upload is on. The
 * two static switches can only set AdvertHttp.logSwitch to true, from a content provider row or
 * from the extend3 config value, and never set it back to false. toMapParams builds the map that
 * the platform adapters pass to AdvertHttp.getCallHttp.
 */
package com.elvano.adsdk.base;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.mellerel.openapi.MelleRel;
import com.elvano.adsdk.util.AdLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import s1.DurationFormatter;

/**
 * @Description: 广告日志信息收集
 */

public class AdvertLogInfo {
	private static AdvertLogInfo info;
	private static String packageName;
	/**
	 * Number from 0 to 99, drawn once when the singleton is first created and then appended to
	 * every deviceid string.
	 */
	private static int num;

	public static AdvertLogInfo getInstance(){
		if (info == null){
			info = new AdvertLogInfo();
			num = new Random().nextInt(100);
		}
		return info;
	}

	private void getPackage(){
		HashMap<String, String> param = new HashMap<>();
		param.put("key","packagename");
		packageName = (String) MelleRel.invokeString("config","getValue", param);
	}

	/**
	 * 配置日志控制开关
	 */
	private static final String PROVIDER_URI  = "content://com.elvano.bcore.control/info/1";
	private static final String PROVIDER_COL  = "bcore_log";
	public static void initAdLog(Context context) {
		Cursor cursor = null;
		ContentResolver contentResolver = context.getContentResolver();
		try {
			cursor = contentResolver.query(Uri.parse(PROVIDER_URI), null, null, null, null);
		} catch (Exception e) {
			AdLog.w("读取外部控制数据", "init client log Exception: " + e.toString());
		}
		try {
		// Only the first row is read; upload turns on when its bcore_log column contains "all"
		// anywhere, e.g. "all" or "log_all". A failed query leaves cursor null and changes
		// nothing.
		if (cursor != null && cursor.getCount() > 0) {
			String logcontrol = null;
			if (cursor.moveToNext()) {
				logcontrol = cursor.getString(cursor.getColumnIndex(PROVIDER_COL));
			}
			AdLog.i("initAdLog","ad logcontrol info: " + logcontrol);
			if (!TextUtils.isEmpty(logcontrol) && logcontrol.contains("all")) {
				AdLog.i("initAdLog","开启日志上传");
				AdvertHttp.logSwitch = true;
			}
		}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * sdk开关、日志开关
	 */
	public static void isLogSwitch(Activity act){
		HashMap<String,String> param = new HashMap<>();
		param.put("key","extend3");
		String logSqitch = (String) MelleRel.invokeString("config","getValue", param);

		//主体SDK用|隔开，填adDebug表示开启日志
		String sdk = logSqitch;
		// Only the text before the first '|' counts, e.g. "adDebug|x" enables upload but
		// "x|adDebug" does not; a value of just "|" splits into no parts and yields an empty sdk.
		if (logSqitch!=null&&!logSqitch.equals("")){
			if (logSqitch.contains("|")){
				String[] s = logSqitch.split("\\|");
				if (s.length>=1){
					sdk = s[0];
				}else {
					sdk = "";
				}
			}
		}
		if (sdk!=null&&!logSqitch.equals("")&&sdk.equals("adDebug")) {
			AdLog.i("LogTool", "开启日志上传");
			AdvertHttp.logSwitch = true;
		}
	}
	public Map<String, String> toMapParams(String plantform, String eventId, String eventName, String eventValue){
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("eventId", eventId == null ? "" : eventId);
			jsonObj.put("eventName", eventName == null ? "" : eventName);
			jsonObj.put("eventValue", eventValue == null ? "" : eventValue);
		} catch (JSONException e) {
			AdLog.i("error", "json拼接错误");
			e.printStackTrace();
		}
		// The package name is fetched lazily and fetched again on each call while it is still null
		// or empty.
		if (packageName == null || packageName.equals("")){
			getPackage();
		}

		HashMap<String, String> param = (HashMap<String, String>) DurationFormatter.newParamMap("plantform",plantform);
		// deviceid is one readable string of build fields plus the static random number, so every
		// report from one process carries the same suffix.
		param.put("deviceid", "手机品牌:"+ Build.BRAND
				+",设备制造商:" + Build.MANUFACTURER
				+",型号:" + Build.MODEL
				+",Serial_ID:" + Build.SERIAL
				+",版本号:" + Build.DISPLAY
				+",随机数:"+num);
		param.put("package",packageName);
		param.put("device","1");
		param.put("data",jsonObj.toString());
		return param;
	}
}
