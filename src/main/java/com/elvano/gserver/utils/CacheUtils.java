/*
 * Keeps each fetched server-list page in private shared preferences. The page is stored as a small
 * JSON object with totalCount and list, under a key built from every query parameter, with a
 * separate timestamp in seconds beside it. saveGSRespServerResult writes both entries together.
 * isCallBackData reads them back, rebuilds the list and answers the callback directly. deleteCache
 * removes both entries.
 */
package com.elvano.gserver.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvano.gserver.GServerCallBack;
import com.elvano.gserver.entity.GSRespServerResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Last server list per query (game, operator, op game, page, columns). A cached list answers
 * before a request while it is younger than CACHE_SECONDS, and after a failed request at any age.
 */
public final class CacheUtils {
    private static final String PREF = "ServersCachePreference";
    private static final String DATA_KEY = "DataCache";
    private static final String TIME_KEY = "CacheTime";
    /**
     * Freshness limit. For example, a page saved at 1000 s and checked at 1061 s gives 61 > 60,
     * which is a miss unless anyAge is set.
     */
    private static final long CACHE_SECONDS = 60;

    private CacheUtils() {
    }

    private static String key(String gameId, String opId, String opGameId, int pageNum, int pageTotal, String backJson) {
        // Null parts become the text "null", and backJson is appended as given, so a different
        // column choice gets a separate entry.
        return gameId + "_" + opId + "_" + opGameId + "_" + pageNum + "_" + pageTotal + "_" + backJson;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    /** Answers callBack from the cache and returns true when a usable entry exists. */
    public static boolean isCallBackData(Context context, String gameId, String opId, String opGameId,
                                         int pageNum, int pageTotal, String backJson,
                                         GServerCallBack callBack, boolean anyAge) {
        String key = key(gameId, opId, opGameId, pageNum, pageTotal, backJson);
        String data = prefs(context).getString(DATA_KEY + key, null);
        // A missing timestamp reads as 0, so a data entry without a time counts as expired unless
        // anyAge is set.
        long time = prefs(context).getLong(TIME_KEY + key, 0);
        if (data == null || (!anyAge && System.currentTimeMillis() / 1000 - time > CACHE_SECONDS)) {
            return false;
        }
        try {
            JSONObject object = new JSONObject(data);
            JSONArray array = object.getJSONArray("list");
            List<String> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
            // The callback runs before true is returned. If onSuccess throws, the catch returns
            // false even though the callback already ran.
            callBack.onSuccess(object.getInt("totalCount"), list);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Needs resp.getData() to be non-null. A null there throws inside the try and is only printed,
     * so any older entry stays in place.
     */
    public static void saveGSRespServerResult(Context context, String gameId, String opId, String opGameId,
                                              int pageNum, int pageTotal, String backJson, GSRespServerResult resp) {
        try {
            JSONObject object = new JSONObject();
            object.put("totalCount", resp.getData().getTotalCount());
            object.put("list", new JSONArray(resp.getData().getList()));
            String key = key(gameId, opId, opGameId, pageNum, pageTotal, backJson);
            prefs(context).edit().putString(DATA_KEY + key, object.toString())
                    .putLong(TIME_KEY + key, System.currentTimeMillis() / 1000).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteCache(Context context, String gameId, String opId, String opGameId,
                                   int pageNum, int pageTotal, String backJson) {
        String key = key(gameId, opId, opGameId, pageNum, pageTotal, backJson);
        prefs(context).edit().remove(DATA_KEY + key).remove(TIME_KEY + key).apply();
    }
}
