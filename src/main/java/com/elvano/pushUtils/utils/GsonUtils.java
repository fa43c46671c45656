/*
 * Wraps a single Gson instance in static helpers that turn JSON text into objects, lists and maps,
 * and objects back into JSON. toBean, toMaps and toString catch parse failures and return null.
 * toList and toListMaps let Gson's exceptions through.
 */
package com.elvano.pushUtils.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * Static helpers sharing one Gson instance, created once when the class loads.
 */
public class GsonUtils {
	private static Gson gson = null;

	private GsonUtils() {
	}

	static {
		if (gson == null) {
			gson = new Gson();
		}
	}

	/**
	 *
	 * @param gsonString gsonString
	 * @param cls Class
	 * @param <T> 解析类型
	 * @return Object
	 */
	@SuppressWarnings("unchecked")
	public static <T> T toBean(String gsonString, Class<T> cls) {
		LogUtils.i("开始解析json " + gsonString);
		try {
			if (gson != null) {
				// Any exception is logged at debug level and null is returned, so callers must
				// handle null for bad input.
				return gson.fromJson(gsonString, cls);
			}
		} catch (Exception e) {
			LogUtils.d("解析json出错:" + e.getMessage());
		}
		return null;
	}

	/**
	 * 转成list
	 * 元素类型按传入的 cls 在运行期构造
	 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> toList(String gsonString, Class<T> cls) {
		List<T> list = null;
		if (gson != null) {
			// The list type is built from cls at runtime, so toList(text, User.class) yields a
			// List whose elements are User objects.
			list = (List<T>) gson.fromJson(gsonString, TypeToken.getParameterized(List.class, cls).getType());
		}
		return list;
	}

	/**
	 * 转成list中有map的
	 */
	@SuppressWarnings("unchecked")
	public static <T> List<Map<String, T>> toListMaps(String gsonString) {
		List<Map<String, T>> list = null;
		if (gson != null) {
			list = (List<Map<String, T>>) gson.fromJson(gsonString,
					new TypeToken<List<Map<String, T>>>() {
					}.getType());
		}
		return list;
	}

	/**
	 * 转成map的
	 */
	@SuppressWarnings("unchecked")
	public static <T> Map<String, T> toMaps(String gsonString) {
		Map<String, T> map = null;
		try {

			if (gson != null) {
				map = (Map<String, T>) gson.fromJson(gsonString,
						new TypeToken<Map<String, T>>() {
						}.getType());
			}
		} catch (Exception e) {

		}
		return map;
	}

	/**
	 * 转成json
	 */
	public static String toString(Object object) {
		String gsonString = null;
		try {

			if (gson != null) {
				gsonString = gson.toJson(object);
			}
		} catch (Exception e) {

		}
		return gsonString;
	}
}
