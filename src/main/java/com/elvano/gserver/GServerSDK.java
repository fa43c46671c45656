/*
 * Front door of the role and server service. init keeps the application context and may replace
 * the HTTP host from an asset; every other method forwards to the GSController singleton. Each
 * call uses the given activity as its context and falls back to the stored application context, so
 * init should come first whenever an activity may be null. backColumns arrays are passed on as
 * JSON text, and the two role queries also pass a gameId_opId_userId throttle key.
 */
package com.elvano.gserver;

import android.app.Activity;
import android.content.Context;

import com.elvano.gserver.entity.GSGameRole;
import com.elvano.gserver.utils.GSHttpsUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Entry of the role and server service: keeps the init values and maps the callers' argument
 * order (page size before page number, op game id before user id) onto GSController's. Roles are
 * never mixed across operators here.
 */
public final class GServerSDK {
    private static final GServerSDK INSTANCE = new GServerSDK();
    private Context mContext;

    private GServerSDK() {
    }

    public static GServerSDK getInstance() {
        return INSTANCE;
    }

    /** The asset gserver_config.json may name the service's base URL under "host". */
    public void init(String gameId, String opId, String urlType, Context context) {
        // The application context outlives any activity; a null context throws here, outside the
        // try.
        mContext = context.getApplicationContext();
        try (InputStream in = context.getAssets().open("gserver_config.json")) {
            // The \A delimiter makes Scanner read the whole file as one token; an empty file
            // throws and is ignored, and a missing or empty "host" keeps the current host.
            String host = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).optString("host");
            if (host.length() > 0) {
                GSHttpsUtil.getInstance().setHost(host);
            }
        } catch (Exception ignored) {
        }
    }

    private Context context(Activity activity) {
        // With a null activity and no prior init, the controller gets a null context.
        return activity != null ? activity : mContext;
    }

    private static String text(JSONArray array) {
        // A null array stays null instead of becoming text.
        return array == null ? null : array.toString();
    }

    /** Key of the per-user query throttle. */
    private static String key(String gameId, String opId, String userId) {
        // gameId "g1", opId "o1" and userId "u1" give "g1_o1_u1"; null parts appear as "null".
        return gameId + "_" + opId + "_" + userId;
    }

    public void createRole(Activity activity, long createTime, GSGameRole role) {
        GSController.getInstance().createRole(context(activity), role, createTime, false);
    }

    public void updateRole(Activity activity, GSGameRole role) {
        GSController.getInstance().updateRole(context(activity), role, false);
    }

    public void enterGame(Activity activity, GSGameRole role) {
        GSController.getInstance().enterGame(context(activity), role, false);
    }

    public void deleteRole(Activity activity, GSGameRole role, GSDeleteCallBack callBack) {
        GSController.getInstance().deleteRole(context(activity), role, false, callBack);
    }

    public void deleteRoleNew(Activity activity, GSGameRole role, GSDeleteCallBack callBack) {
        GSController.getInstance().deleteRoleNew(context(activity), role, false, callBack);
    }

    public void checkRoleWithUserId(Activity activity, String gameId, String opId, String userId, String opGameId,
                                    String packageId, JSONArray backColumns, GSRolesCallBack callBack) {
        // No throttle key is built here, and an empty string fills the last text argument.
        GSController.getInstance().checkRoleWithUserId(context(activity), gameId, opId, userId, opGameId, false,
                packageId, text(backColumns), "", callBack);
    }

    public void queryGameServers(Activity activity, String gameId, String opId, String opGameId, int pageSize,
                                 int pageNo, String packageId, GServerCallBack callBack, JSONArray backColumns) {
        // pageSize 20 and pageNo 1 arrive at the controller as 1 then 20.
        GSController.getInstance().queryGameServers(context(activity), gameId, opId, opGameId, pageNo, pageSize,
                packageId, callBack, text(backColumns));
    }

    public void queryRecoServers(Activity activity, String gameId, String opId, String opGameId, int pageSize,
                                 int pageNo, String isCache, String packageId, GServerCallBack callBack,
                                 JSONArray backColumns) {
        // isCache is passed through as text, after the swapped page values.
        GSController.getInstance().queryRecoServers(context(activity), gameId, opId, opGameId, pageNo, pageSize,
                isCache, packageId, callBack, text(backColumns));
    }

    public void queryGameRoles(Activity activity, String gameId, String opId, String opGameId, String userId,
                               String packageId, JSONArray backColumns, GSRolesCallBack callBack) {
        // userId goes before opGameId, and the throttle key is built from gameId, opId and userId.
        GSController.getInstance().queryGameRoles(context(activity), gameId, opId, userId, opGameId, false,
                key(gameId, opId, userId), packageId, text(backColumns), callBack);
    }

    public void queryLastLogin(Activity activity, String gameId, String opId, String opGameId, String userId,
                               String packageId, JSONArray backColumns, GSRolesCallBack callBack) {
        // Uses the same throttle key format as queryGameRoles.
        GSController.getInstance().queryLastLogin(context(activity), gameId, opId, userId, opGameId, false,
                key(gameId, opId, userId), packageId, text(backColumns), callBack);
    }

    public void setUpdateInterval(int seconds) {
        // The number of seconds is passed to the controller unchanged.
        GSController.getInstance().setUpdateInterval(seconds);
    }
}
