/*
 * Static helpers that read a callback's type argument by reflection, find the app's launcher
 * activity and show one reused Toast.
 */
package com.elvano.pushUtils.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.Toast;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class YZUtils {
	/**
	 * 获取泛型的类型
	 *
	 * @return Class
	 */
	public static Class getGenericsType(Object o) {
		Class clz;
		// Uses the first type argument of the direct superclass when that superclass is
		// parameterized, and otherwise the first generic interface's. For an anonymous subclass of
		// Foo<User> the result is User. An argument that is not a plain Class, such as List<User>,
		// throws ClassCastException.
		if(!(o.getClass().getGenericSuperclass() instanceof ParameterizedType)){
			Type type = o.getClass().getGenericInterfaces()[0];
			ParameterizedType param = (ParameterizedType)type;
			clz = (Class)param.getActualTypeArguments()[0];
		}else{
			Type genericSuperclass = o.getClass().getGenericSuperclass();
			ParameterizedType pt = (ParameterizedType) genericSuperclass;
			clz = (Class)pt.getActualTypeArguments()[0];
		}
		return clz;
	}

	/**
	 * 获取主入口Activity
	 * @param context 上下文
	 * @return app主入口activity的class
	 */
	public static Class<?> getLauncherActivity(Context context) {
		Intent i = new Intent("android.intent.action.MAIN", null);
		i.addCategory("android.intent.category.LAUNCHER");

		try {
			PackageManager packageManager = context.getPackageManager();
			// Lists the launcher activities of all installed packages and loads the first one that
			// belongs to this app. Returns null when none matches or any step throws.
			List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(i, 0);

			for (int j = 0; j < resolveInfoList.size(); j++) {
				ResolveInfo resolveInfo = resolveInfoList.get(j);

				String packgeName = resolveInfo.activityInfo.packageName;

				if (packgeName.equals(context.getPackageName())) {
					String name2 = resolveInfo.activityInfo.name;
					return Class.forName(name2);

				}
			}
		} catch (Exception e) {
			LogUtils.d("getLauncherActivity error ,e:" + e.getMessage());
		}
		return null;
	}

	/**
	 * One Toast is kept and reused. Later calls only replace its text, so the duration from the
	 * first call stays in effect.
	 */
	private static	Toast mToast;
	public static void showToast(Context context, String text, int duration) {
		if (mToast == null) {
			mToast = Toast.makeText(context.getApplicationContext(), text, duration);
		}else{
			mToast.setText(text);
		}
		mToast.show();
	}
}
