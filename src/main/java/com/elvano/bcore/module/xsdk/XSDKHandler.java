/*
 * Passes map-based requests from the module layer to the GServerSDK singleton for game-role and
 * server-list operations, and returns results as JSON strings. Most operations take the current
 * Activity, and the OnModuleListener when they return a result, from XSDKModule. They then check
 * and normalize the map values and call the SDK. SDK callbacks arrive later and send the listener
 * a JSON string with module "xsdk", the operation name, and a body of code and msg, where code 1
 * means success. Create, update and enter share getGSGameRole and return nothing to the caller.
 * Most SDK failure callbacks are also reported to StatsInternal with the platform stats data.
 */
package com.elvano.bcore.module.xsdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mellerel.bcore.platform.internal.PlatformData;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.module.stat.StatsInternal;
import com.elvano.bcore.utils.StringUtil;
import com.elvano.gserver.GSDeleteCallBack;
import com.elvano.gserver.GSRolesCallBack;
import com.elvano.gserver.GServerCallBack;
import com.elvano.gserver.GServerSDK;
import com.elvano.gserver.entity.GSGameRole;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XSDKHandler {
    private final String ServersCache = "ServersCachePreference";
    private final String DataKey = "DataCache";
    private final String TimeKey = "CacheTime";
    private String urlType;

    /**
     * Builds a GSGameRole from the request map, or returns null after logging the first problem
     * found. Six keys must be non-empty: yz_game_id, opid, osdk_user_id, server_id, role_id and
     * role_name. vip_grade and level must also parse as int. A null map returns null at once.
     * Callers rely on this: a non-null result means the map itself was non-null. The function
     * argument is used only to tag log lines.
     */
    private GSGameRole getGSGameRole(String function, Map<String, Object> params) {
        if (params == null) {
            BCoreLog.w("XSDKHandler:" + function + "|Map参数为空");
            return null;
        }
        // Logs every key and value of the request before any check, so each role call writes its
        // full input to the debug log.
        for (String key : params.keySet()) {
            BCoreLog.d("XSDKHandler:" + function + "|" + "key为：" + key + ",value为：" + params.get(key));
        }
        String extend = StringUtil.toString(params.get("extend"));
        String gameId = StringUtil.toString(params.get("yz_game_id"));
        String level = StringUtil.toString(params.get("level"));
        String opId = StringUtil.toString(params.get("opid"));
        String roleId = StringUtil.toString(params.get("role_id"));
        String roleName = StringUtil.toString(params.get("role_name"));
        String serverId = StringUtil.toString(params.get("server_id"));
        String userId = StringUtil.toString(params.get("osdk_user_id"));
        String grade = StringUtil.toString(params.get("vip_grade"));
        // The checks run in a fixed order, so when several fields are empty only the first one is
        // logged. For example, if both gameId and roleId are empty, only the gameId warning
        // appears.
        if (TextUtils.isEmpty(gameId)) {
            BCoreLog.w("XSDKHandler：" + function + "|gameId为空");
            return null;
        }
        if (TextUtils.isEmpty(opId)) {
            BCoreLog.w("XSDKHandler：" + function + "|opId为空");
            return null;
        }
        if (TextUtils.isEmpty(userId)) {
            BCoreLog.w("XSDKHandler：" + function + "|userId为空");
            return null;
        }
        if (TextUtils.isEmpty(serverId)) {
            BCoreLog.w("XSDKHandler：" + function + "|serverId为空");
            return null;
        }
        if (TextUtils.isEmpty(roleId)) {
            BCoreLog.w("XSDKHandler：" + function + "|roleId为空");
            return null;
        }
        if (TextUtils.isEmpty(roleName)) {
            BCoreLog.w("XSDKHandler：" + function + "|roleName为空");
            return null;
        }

        GSGameRole gsGameRole = new GSGameRole();
        gsGameRole.setGameId(gameId);
        gsGameRole.setOpId(opId);
        gsGameRole.setRoleId(roleId);
        gsGameRole.setServerId(serverId);
        gsGameRole.setUserId(userId);
        gsGameRole.setRoleName(roleName);
        // extend is optional. When it is empty, setExtend is not called, so the role keeps
        // whatever default GSGameRole has.
        if (!TextUtils.isEmpty(extend)) {
            gsGameRole.setExtend(extend);
        }
        // vip_grade and level are not in the emptiness checks above, but both are still required
        // here because a failed parse returns null. For example, vip_grade "3" and level "45" give
        // vip 3 and level 45, while vip_grade "3.5" rejects the whole role. vip is parsed before
        // level, so a bad vip_grade hides a bad level.
        try {
            gsGameRole.setRoleVip(Integer.valueOf(grade));
        } catch (NumberFormatException e) {
            BCoreLog.w("XSDKHandler：" + function + "|vipGrade无法转化为int，vipGrade的值为：" + grade);
            return null;
        }
        try {
            gsGameRole.setRoleLevel(Integer.valueOf(level));
        } catch (NumberFormatException e) {
            BCoreLog.w("XSDKHandler：" + function + "|grade无法转化为int，grade的值为：" + level);
            return null;
        }
        return gsGameRole;
    }

    /**
     * Registers a new role with the SDK; nothing is reported back to any listener. Unlike update
     * and enter, roleCreateTime is required here. It is checked before the role is built, and it
     * goes to the SDK as its own argument instead of being set on the role.
     */
    public void createRole(Map<String, Object> params) {
        Activity activity = XSDKModule.getInstance().getActivity();
        if (activity == null){
            BCoreLog.d("createRole|activity为空直接返回");
            return;
        }
        if (params == null) {
            BCoreLog.w("XSDKHandler:createRole|Map参数为空");
            return;
        }
        String createTime = StringUtil.toString(params.get("roleCreateTime"));
        try {
            Long.valueOf(createTime);
        } catch (NumberFormatException e) {
            BCoreLog.w("XSDKHandler：createRole|roleCreateTime无法转化为Long，roleCreateTime的值为：" + createTime);
            return;
        }
        GSGameRole gsGameRole = getGSGameRole("createRole", params);
        if (gsGameRole == null) {
            BCoreLog.w("XSDKHandler:createRole|参数异常");
            return;
        }

        GServerSDK.getInstance().createRole(activity, Long.valueOf(createTime), gsGameRole);
    }

    /**
     * Updates an existing role with the SDK and gives no callback. A missing Activity returns
     * silently. A null or incomplete map is handled inside getGSGameRole.
     */
    public void updateRole(Map<String, Object> params) {
        Activity activity = XSDKModule.getInstance().getActivity();
        if (activity == null){
            BCoreLog.d("updateRole|activity为空直接返回");
            return;
        }
        GSGameRole gsGameRole = getGSGameRole("updateRole", params);
        if (gsGameRole == null) {
            BCoreLog.w("XSDKHandler:updateRole|参数异常");
            return;
        }
        // A non-null role means getGSGameRole was given a non-null map, so params can be read
        // here.
        String createTime = StringUtil.toString(params.get("roleCreateTime"));
        try {
            // roleCreateTime is optional for an update. A value that does not parse is only
            // logged, and the role is still sent with the create time GSGameRole held before.
            gsGameRole.setRoleCreateTime(Long.valueOf(createTime));
        } catch (NumberFormatException e) {
            BCoreLog.w("XSDKHandler：updateRole|roleCreateTime无法转化为Long，roleCreateTime的值为：" + createTime);
        }

        GServerSDK.getInstance().updateRole(activity, gsGameRole);
    }

    /**
     * Reports that a role entered the game. It follows the same steps as updateRole: Activity
     * check, role build, optional create time, then the SDK call.
     */
    public void enterGame(Map<String, Object> params) {
        Activity activity = XSDKModule.getInstance().getActivity();
        if (activity == null){
            BCoreLog.d("enterGame|activity为空直接返回");
            return;
        }
        GSGameRole gsGameRole = getGSGameRole("enterGame", params);
        if (gsGameRole == null) {
            BCoreLog.w("XSDKHandler: enterGame |参数异常");
            return;
        }
        String createTime = StringUtil.toString(params.get("roleCreateTime"));
        try {
            gsGameRole.setRoleCreateTime(Long.valueOf(createTime));
        } catch (NumberFormatException e) {
            BCoreLog.w("XSDKHandler：enterGame|roleCreateTime无法转化为Long，roleCreateTime的值为：" + createTime);
        }

        GServerSDK.getInstance().enterGame(activity, gsGameRole);
    }

    /**
     * Deletes a role and reports the outcome through the module listener under "deleteRole". A
     * missing listener or Activity returns without any callback. After that point, every path ends
     * in exactly one listener call: the preset error for a bad map, or the SDK's asynchronous
     * result.
     */
    public void deleteRole(Map<String, Object> params) {
        final OnModuleListener listener = XSDKModule.getInstance().getModuleListener();
        final Activity activity = XSDKModule.getInstance().getActivity();
        if (listener == null) {
            BCoreLog.d("deleteRole|回调监听为空直接返回");
            return;
        }
        if (activity == null) {
            BCoreLog.d("deleteRole|activity为空直接返回");
            return;
        }

        // Failure payload built in advance, with code -1. It is sent only when getGSGameRole
        // rejects the map.
        JSONObject param = new JSONObject();
        try {
            param.put("code", -1);
            param.put("msg", "deleteRole时参数为空");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GSGameRole gsGameRole = getGSGameRole("deleteRole", params);
        if (gsGameRole == null) {
            BCoreLog.w("XSDKHandler:deleteRole|参数异常");
            listener.onModule("xsdk", "deleteRole", param.toString());
            return;
        }

        String createTime = StringUtil.toString(params.get("roleCreateTime"));
        try {
            gsGameRole.setRoleCreateTime(Long.valueOf(createTime));
        } catch (NumberFormatException e) {
            BCoreLog.w("XSDKHandler：deleteRole|roleCreateTime无法转化为Long，roleCreateTime的值为：" + createTime);
        }
        // The SDK reports the deletion later through GSDeleteCallBack. The listener captured
        // above, not one fetched again, receives the result.
        GServerSDK.getInstance().deleteRole(activity, gsGameRole, new GSDeleteCallBack() {
            @Override
            public void onComplete(boolean success, int errorCode, String msg) {
                // Success maps to code 1, and the SDK message is appended to a fixed prefix. On
                // failure the SDK's own errorCode is passed through and a stats event is sent
                // first. For example, success=false with errorCode 1003 gives
                // {"code":1003,"msg":"<failure prefix>"+msg}.
                int code = 1;
                String message = "删除角色成功：" + msg;
                if (!success) {
                    code = errorCode;
                    message = "删除角色是失败：" + msg;
                    StatsInternal.getInstance().report("xsdk_" + "deleteRole", "删除角色失败", "code=" + errorCode + ",msg=" + msg, PlatformData.getInstance().getStatsData());
                }

                try {
                    JSONObject param = new JSONObject();
                    param.put("code", code);
                    param.put("msg", message);
                    listener.onModule("xsdk", "deleteRole", param.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same flow as deleteRole, but it calls the SDK's deleteRoleNew. It reports under
     * "deleteRoleNew" and uses its own stats label, so the two delete paths can be told apart in
     * the listener and in stats.
     */
    public void deleteRoleNew(Map<String, Object> params) {
        final OnModuleListener listener = XSDKModule.getInstance().getModuleListener();
        final Activity activity = XSDKModule.getInstance().getActivity();
        if (listener == null) {
            BCoreLog.d("deleteRoleNew|回调监听为空直接返回");
            return;
        }
        if (activity == null) {
            BCoreLog.d("deleteRoleNew|activity为空直接返回");
            return;
        }

        JSONObject param = new JSONObject();
        try {
            param.put("code", -1);
            param.put("msg", "deleteRoleNew时参数为空");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GSGameRole gsGameRole = getGSGameRole("deleteRoleNew", params);
        if (gsGameRole == null) {
            BCoreLog.w("XSDKHandler:deleteRoleNew|参数异常");
            listener.onModule("xsdk", "deleteRoleNew", param.toString());
            return;
        }

        String createTime = StringUtil.toString(params.get("roleCreateTime"));
        try {
            gsGameRole.setRoleCreateTime(Long.valueOf(createTime));
        } catch (NumberFormatException e) {
            BCoreLog.w("XSDKHandler：deleteRoleNew|roleCreateTime无法转化为Long，roleCreateTime的值为：" + createTime);
        }
        GServerSDK.getInstance().deleteRoleNew(activity, gsGameRole, new GSDeleteCallBack() {
            @Override
            public void onComplete(boolean success, int errorCode, String msg) {
                int code = 1;
                String message = "删除角色成功：" + msg;
                if (!success) {
                    code = errorCode;
                    message = "删除角色是失败：" + msg;
                    StatsInternal.getInstance().report("xsdk_" + "deleteRoleNew", "删除角色失败v2", "code=" + errorCode + ",msg=" + msg, PlatformData.getInstance().getStatsData());
                }

                try {
                    JSONObject param = new JSONObject();
                    param.put("code", code);
                    param.put("msg", message);
                    listener.onModule("xsdk", "deleteRoleNew", param.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Receives the JSON result of checkRoleWithUserId as one string.
     */
    public interface CheckRoleListener{
        public void onResult(String json);
    }

    /**
     * Asks the SDK which roles a user has and passes only the count to the listener. The Activity
     * is passed on without a null check. The SDK call takes userId before opGameId, the opposite
     * of this method's parameter order. The result columns requested are just op_sid.
     */
    public void checkRoleWithUserId(String gameId, String opId, String opGameId, String userId, final CheckRoleListener listener){
        JSONArray backColums = new JSONArray();
        backColums.put("op_sid");

        Activity activity = XSDKModule.getInstance().getActivity();
        GServerSDK.getInstance().checkRoleWithUserId(activity, gameId, opId, userId, opGameId, "", backColums, new GSRolesCallBack() {
            @Override
            public void onSuccess(List<GSGameRole> gsGameRoles) {
                try {
                    JSONObject param = new JSONObject();
                    param.put("code", 1);
                    param.put("msg", "checkRoleWithUserId成功");
                    param.put("size",gsGameRoles.size());
                    BCoreLog.d("checkRoleWithUserId|结果为："+ param);
                    listener.onResult(param.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                try {
                    JSONObject param = new JSONObject();
                    param.put("code", code);
                    param.put("msg", "checkRoleWithUserId："+msg);
                    listener.onResult(param.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches a page of game servers and reports the result under "queryServers". Only a missing
     * listener returns silently. A missing Activity, a null map or an empty gameId or opId all
     * send the preset code -1 payload. The SDK callback then gives exactly one more listener call.
     */
    public void queryServers(Map<String, Object> params) {
        final OnModuleListener listener = XSDKModule.getInstance().getModuleListener();
        Activity activity = XSDKModule.getInstance().getActivity();
        if (listener == null) {
            BCoreLog.d("queryServers|查询区服时回调监听为空直接返回");
            return;
        }

        // Shared failure payload for every validation error below; the msg text is the same
        // whatever check failed.
        JSONObject param = new JSONObject();
        try {
            param.put("code", -1);
            param.put("msg", "queryServers时参数为空");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (activity == null) {
            BCoreLog.d("queryServers|查询区服时activity为空直接返回");
            listener.onModule("xsdk", "queryServers", param.toString());
            return;
        }

        if (params == null) {
            BCoreLog.w("XSDKHandler:queryServers|Map参数为空");
            listener.onModule("xsdk", "queryServers", param.toString());
            return;
        }

        for (String key : params.keySet()) {
            BCoreLog.d("XSDKHandler:queryServers|" + "参数为key:" + key + ",value:" + params.get(key));
        }

        String gameId = StringUtil.toString(params.get("yz_game_id"));
        if (TextUtils.isEmpty(gameId)) {
            BCoreLog.w("XSDKHandler:queryServers|gameId参数为空");
            listener.onModule("xsdk", "queryServers", param.toString());
            return;
        }
        String opId = StringUtil.toString(params.get("opid"));
        if (TextUtils.isEmpty(opId)) {
            BCoreLog.w("XSDKHandler:queryServers|opId参数为空");
            listener.onModule("xsdk", "queryServers", param.toString());
            return;
        }
        String opGameId = StringUtil.toString(params.get("opgameid"));
        // Only a null opgameid is rejected; an empty value is allowed. The value "0" is treated
        // the same as empty, so both reach the SDK as "".
        if (opGameId == null) {
            BCoreLog.w("XSDKHandler:queryServers|opGameId参数为null");
            listener.onModule("xsdk", "queryServers", param.toString());
            return;
        }
        if ("0".equals(opGameId)) {
            opGameId = "";
        }

        // A missing packageId is only logged and becomes "".
        String packageId = StringUtil.toString(params.get("packageId"));
        if (TextUtils.isEmpty(packageId)) {
            BCoreLog.w("XSDKHandler:queryServers|packageId参数为空");
            packageId = "";
        }
        String pageSizeStr = StringUtil.toString(params.get("pageSize"));
        // pageSize and pageNo fall back to 0 when missing or not an integer. For example, pageSize
        // "20" gives 20, and "abc" prints a stack trace and stays 0. Any integer, including a
        // negative one, is passed to the SDK as is.
        int pageSize = 0;
        if (!TextUtils.isEmpty(pageSizeStr)) {
            try {
                pageSize = Integer.valueOf(pageSizeStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        String pageNoStr = StringUtil.toString(params.get("pageNo"));
        int pageNo = 0;
        if (!TextUtils.isEmpty(pageNoStr)) {
            try {
                pageNo = Integer.valueOf(pageNoStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // Picks the columns to return. A non-empty backOnlyColums other than "[]" is used exactly
        // as given. Otherwise backColums is used, with op_sid appended if missing. Otherwise four
        // default columns are used. For example, backColums ["name"] becomes ["name","op_sid"]. If
        // backOnlyColums does not parse, only op_sid is used; if backColums does not parse, the
        // four defaults are used.
        JSONArray backColums = null;
        String backOnlyColums = StringUtil.toString(params.get("backOnlyColums")), backColumsStr = StringUtil.toString(params.get("backColums"));
        if (!TextUtils.isEmpty(backOnlyColums) && !"[]".equals(backOnlyColums)) {
            try {
                BCoreLog.d("queryServers|使用backOnlyColums");
                backColums = new JSONArray(backOnlyColums);
            } catch (Exception e) {
                backColums = new JSONArray();
                backColums.put("op_sid");
            }
        } else {
            if (!TextUtils.isEmpty(backColumsStr) && !"[]".equals(backColumsStr)) {
                try {
                    BCoreLog.d("queryServers|使用backColums");
                    backColums = new JSONArray(backColumsStr);
                    // The op_sid check searches the raw text for the quoted word, not the parsed
                    // array. So ["op_sid"] is not given a second copy, while an entry such as ["x
                    // op_sid"] gets op_sid appended.
                    if (!backColumsStr.contains("\"op_sid\"")) {
                        backColums.put("op_sid");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    backColums = new JSONArray();
                    backColums.put("op_sid");
                    backColums.put("is_active");
                    backColums.put("is_recommend");
                    backColums.put("server_url");
                }
            } else {
                backColums = new JSONArray();
                backColums.put("op_sid");
                backColums.put("is_active");
                backColums.put("is_recommend");
                backColums.put("server_url");
            }
        }

        GServerCallBack callback = new GServerCallBack() {
            @Override
            public void onSuccess(int totalCount, List<String> queryResult) {
                try {
                    JSONObject param = new JSONObject();
                    param.put("code", 1);
                    param.put("msg", "查询区服成功");
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < queryResult.size(); i++) {
                        array.put(i, new JSONObject(queryResult.get(i)));
                    }
                    JSONObject string = new JSONObject();
                    string.put("totalCount", totalCount);
                    string.put("list", array);
                    param.put("data", string);

                    BCoreLog.d("queryServers|查询区服返回的结果为：" + param.toString());
                    listener.onModule("xsdk", "queryServers", param.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                try {
                    JSONObject param = new JSONObject();
                    param.put("code", code);
                    param.put("msg", "查询区服失败：" + msg);
                    BCoreLog.d("queryServers|查询区服失败，msg为：" + msg);
                    StatsInternal.getInstance().report("xsdk_" + "queryServers", "查询区服失败", "code=" + code + ",msg=" + msg, PlatformData.getInstance().getStatsData());
                    listener.onModule("xsdk", "queryServers", param.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        GServerSDK.getInstance().queryGameServers(activity, gameId, opId, opGameId, pageSize, pageNo, packageId, callback, backColums);
    }

    /**
     * Same validation and column rules as queryServers, reported under "queryRecoServers". It also
     * passes isCache and uses a fifth default column, cover_style.
     */
    public void queryRecoServers(Map<String, Object> params) {
        final OnModuleListener listener = XSDKModule.getInstance().getModuleListener();
        final Activity activity = XSDKModule.getInstance().getActivity();
        if (listener == null) {
            BCoreLog.d("queryRecoServers|查询推荐服时回调监听为空直接返回");
            return;
        }

        JSONObject param = new JSONObject();
        try {
            param.put("code", -1);
            param.put("msg", "queryRecoServers时参数为空");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (activity == null) {
            BCoreLog.d("queryRecoServers|查询推荐服时activity为空直接返回");
            listener.onModule("xsdk", "queryRecoServers", param.toString());
            return;
        }
        if (params == null) {
            BCoreLog.w("XSDKHandler:queryRecoServers|Map参数为空");
            listener.onModule("xsdk", "queryRecoServers", param.toString());
            return;
        }
        for (String key : params.keySet()) {
            BCoreLog.d("XSDKHandler:queryRecoServers|" + "参数为key:" + key + ",value:" + params.get(key));
        }

        String gameId = StringUtil.toString(params.get("yz_game_id"));
        if (TextUtils.isEmpty(gameId)) {
            BCoreLog.w("XSDKHandler:queryRecoServers|gameId参数为空");
            listener.onModule("xsdk", "queryRecoServers", param.toString());
            return;
        }
        String opId = StringUtil.toString(params.get("opid"));
        if (TextUtils.isEmpty(opId)) {
            BCoreLog.w("XSDKHandler:queryRecoServers|opId参数为空");
            listener.onModule("xsdk", "queryRecoServers", param.toString());
            return;
        }

        // isCache is not checked. Whatever StringUtil.toString returns for it is passed straight
        // to the SDK.
        String isCache = StringUtil.toString(params.get("isCache"));

        String opGameId = StringUtil.toString(params.get("opgameid"));
        if (opGameId == null) {
            BCoreLog.w("XSDKHandler:queryRecoServers|opGameId参数为null");
            listener.onModule("xsdk", "queryRecoServers", param.toString());
            return;
        }
        if ("0".equals(opGameId)) {
            opGameId = "";
        }
        String packageId = StringUtil.toString(params.get("packageId"));
        if (TextUtils.isEmpty(packageId)) {
            BCoreLog.w("XSDKHandler:queryRecoServers|packageId参数为空");
            packageId = "";
        }
        String pageSizeStr = StringUtil.toString(params.get("pageSize"));
        int pageSize = 0;
        if (!TextUtils.isEmpty(pageSizeStr)) {
            try {
                pageSize = Integer.valueOf(pageSizeStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        String pageNoStr = StringUtil.toString(params.get("pageNo"));
        int pageNo = 0;
        if (!TextUtils.isEmpty(pageNoStr)) {
            try {
                pageNo = Integer.valueOf(pageNoStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // The same order as in queryServers applies: backOnlyColums as is, then backColums plus
        // op_sid, then the defaults. Here both the unparsable-backColums fallback and the no-input
        // default hold five columns, including cover_style.
        JSONArray backColums = null;
        String backColumsStr = StringUtil.toString(params.get("backColums")), backOnlyColums = StringUtil.toString(params.get("backOnlyColums"));
        if (!TextUtils.isEmpty(backOnlyColums) && !"[]".equals(backOnlyColums)) {
            try {
                BCoreLog.d("queryRecoServers|使用backOnlyColums");
                backColums = new JSONArray(backOnlyColums);
            } catch (Exception e) {
                backColums = new JSONArray();
                backColums.put("op_sid");
            }
        } else {
            if (!TextUtils.isEmpty(backColumsStr) && !"[]".equals(backColumsStr)) {
                try {
                    BCoreLog.d("queryRecoServers|使用backColums");
                    backColums = new JSONArray(backColumsStr);
                    if (!backColumsStr.contains("\"op_sid\"")) {
                        backColums.put("op_sid");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    backColums = new JSONArray();
                    backColums.put("op_sid");
                    backColums.put("is_active");
                    backColums.put("is_recommend");
                    backColums.put("server_url");
                    backColums.put("cover_style");
                }
            } else {
                backColums = new JSONArray();
                backColums.put("op_sid");
                backColums.put("is_active");
                backColums.put("is_recommend");
                backColums.put("server_url");
                backColums.put("cover_style");
            }
        }

        GServerCallBack callback = new GServerCallBack() {
            @Override
            public void onSuccess(int totalCount, List<String> queryResult) {
                try {
                    JSONObject param = new JSONObject();
                    param.put("code", 1);
                    param.put("msg", "查询推荐服成功");
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < queryResult.size(); i++) {
                        array.put(i, new JSONObject(queryResult.get(i)));
                    }
                    JSONObject string = new JSONObject();
                    string.put("totalCount", totalCount);
                    string.put("list", array);
                    param.put("data", string);

                    BCoreLog.d("queryRecoServers|查询推荐服返回的结果为：" + param.toString());
                    listener.onModule("xsdk", "queryRecoServers", param.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                try {
                    JSONObject param = new JSONObject();
                    param.put("code", code);
                    param.put("msg", "查询推荐服失败：" + msg);
                    BCoreLog.d("queryRecoServers|查询推荐服失败，msg为：" + msg);
                    StatsInternal.getInstance().report("xsdk_" + "queryRecoServers", "查询推荐服失败", "code=" + code + ",msg=" + msg, PlatformData.getInstance().getStatsData());
                    listener.onModule("xsdk", "queryRecoServers", param.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        GServerSDK.getInstance().queryRecoServers(activity, gameId, opId, opGameId, pageSize, pageNo, isCache, packageId, callback, backColums);
    }

    /**
     * Fetches the user's most recent role and reports it under "queryLastRole". A missing listener
     * or Activity returns silently. Missing gameId, opId or userId sends the code -1 payload.
     * Unlike the server queries, a null opgameid does not fail and is turned into "".
     */
    public void queryLastRole(Map<String, Object> params) {
        final OnModuleListener listener = XSDKModule.getInstance().getModuleListener();
        final Activity activity = XSDKModule.getInstance().getActivity();
        if (listener == null) {
            BCoreLog.d("queryLastRole|回调监听为空直接返回");
            return;
        }
        if (activity == null) {
            BCoreLog.d("queryLastRole|activity为空直接返回");
            return;
        }

        JSONObject param = new JSONObject();
        try {
            param.put("code", -1);
            param.put("msg", "queryLastRole时参数为空");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (params == null) {
            BCoreLog.w("XSDKHandler:queryLastRole|Map参数为空");
            listener.onModule("xsdk", "queryLastRole", param.toString());
            return;
        }

        for (String key : params.keySet()) {
            BCoreLog.d("XSDKHandler:queryLastRole|" + "参数为key:" + key + ",value:" + params.get(key));
        }

        String gameId = StringUtil.toString(params.get("yz_game_id"));
        if (TextUtils.isEmpty(gameId)) {
            BCoreLog.w("XSDKHandler:queryLastRole|gameId参数为空");
            listener.onModule("xsdk", "queryLastRole", param.toString());
            return;
        }
        String opId = StringUtil.toString(params.get("opid"));
        if (TextUtils.isEmpty(opId)) {
            BCoreLog.w("XSDKHandler:queryLastRole|opId参数为空");
            listener.onModule("xsdk", "queryLastRole", param.toString());
            return;
        }
        String userId = StringUtil.toString(params.get("osdk_user_id"));
        if (TextUtils.isEmpty(userId)) {
            BCoreLog.w("XSDKHandler:queryLastRole|userId参数为空");
            listener.onModule("xsdk", "queryLastRole", param.toString());
            return;
        }
        String opGameId = StringUtil.toString(params.get("opgameid"));
        if (opGameId == null) {
            BCoreLog.d("XSDKHandler:queryLastRole|opGameId参数为空");
            opGameId = "";
        }
        if ("0".equals(opGameId)) {
            opGameId = "";
        }
        String packageId = StringUtil.toString(params.get("packageId"));
        if (TextUtils.isEmpty(packageId)) {
            BCoreLog.w("XSDKHandler:queryLastRole|packageId参数为空");
            packageId = "";
        }

        JSONArray backColums = null;
        String backColumsStr = StringUtil.toString(params.get("backColums"));
        // With no backColums, or with text that does not parse, backColums stays null and null is
        // passed to the SDK. No default columns are added here.
        if (!TextUtils.isEmpty(backColumsStr)) {
            try {
                backColums = new JSONArray(backColumsStr);
            } catch (JSONException e) {
                BCoreLog.d("XSDKHandler:queryLastRole|backColumsString无法转化为json");
            }
        }
        GServerSDK.getInstance().queryLastLogin(activity, gameId, opId, opGameId, userId, packageId, backColums, new GSRolesCallBack() {
            @Override
            public void onSuccess(List<GSGameRole> gsGameRoles) {
                // The listener is fetched again from XSDKModule when the callback runs, hiding the
                // one checked at the start. The result therefore goes to whichever listener the
                // module holds at that moment.
                OnModuleListener listener = XSDKModule.getInstance().getModuleListener();
                try {
                    JSONObject object = new JSONObject();
                    object.put("code", 1);
                    object.put("msg", "查询最后角色信息成功");
                    // With no roles, success is still reported, with data set to an empty object
                    // instead of a role.
                    if (gsGameRoles.isEmpty()) {
                        object.put("data", new JSONObject());
                        BCoreLog.d("queryLastRole|查询最后角色信息返回的结果为：" + object.toString());
                        listener.onModule("xsdk", "queryLastRole", object.toString());
                        return;
                    }
                    // Only the first role in the SDK list is reported; any further roles are
                    // dropped.
                    GSGameRole role = gsGameRoles.get(0);
                    JSONObject info = new JSONObject();
                    // Joining with "" means a null extend is sent as the text "null", not as a
                    // JSON null.
                    info.put("extend", "" + role.getExtend());
                    info.put("yz_game_id", role.getGameId());
                    info.put("level", role.getRoleLevel());
                    info.put("opid", role.getOpId());
                    info.put("role_id", role.getRoleId());
                    info.put("role_name", role.getRoleName());
                    info.put("server_id", role.getServerId());
                    info.put("osdk_user_id", role.getUserId());
                    info.put("vip_grade", role.getRoleVip());
                    info.put("roleCreateTime", role.getRoleCreateTime());
                    info.put("roleLoginTime", role.getLoginTime());

                    // serverInfo is expected to be a JSON object string. Any exception while
                    // parsing it, such as from malformed text, is logged and replaced with {}, so
                    // the rest of the role is still reported.
                    try {
                        JSONObject info1 = new JSONObject(role.getServerInfo());
                        info.put("serverInfo", info1);
                    } catch (Exception e) {
                        BCoreLog.d("queryLastRole|转化区服信息的时候出错：" + e.getMessage());
                        JSONObject info2 = new JSONObject();
                        info.put("serverInfo", info2);
                    }

                    object.put("data", info);

                    BCoreLog.d("queryLastRole|查询最后角色信息返回的结果为：" + object.toString());
                    listener.onModule("xsdk", "queryLastRole", object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String string) {
                OnModuleListener listener = XSDKModule.getInstance().getModuleListener();
                try {
                    JSONObject object = new JSONObject();
                    object.put("code", code);
                    object.put("msg", "查询最后角色信息失败：" + string);
                    BCoreLog.d("queryLastRole|查询最后角色信息失败，msg为：" + string);
                    StatsInternal.getInstance().report("xsdk_" + "queryLastRole", "查询最后角色信息失败", "code=" + code + ",msg=" + string, PlatformData.getInstance().getStatsData());
                    listener.onModule("xsdk", "queryLastRole", object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same validation as queryLastRole, reported under "queryRoles". It reports every role the SDK
     * returns, as an array under data, instead of only the first. An empty SDK list gives code 1
     * with an empty array.
     */
    public void queryRoles(Map<String, Object> params) {
        final OnModuleListener listener = XSDKModule.getInstance().getModuleListener();
        final Activity activity = XSDKModule.getInstance().getActivity();
        if (listener == null) {
            BCoreLog.d("queryRoles|回调监听为空直接返回");
            return;
        }
        if (activity == null) {
            BCoreLog.d("queryRoles|activity为空直接返回");
            return;
        }

        JSONObject param = new JSONObject();
        try {
            param.put("code", -1);
            param.put("msg", "queryRoles时参数为空");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (params == null) {
            BCoreLog.w("XSDKHandler:queryRoles|Map参数为空");
            listener.onModule("xsdk", "queryRoles", param.toString());
            return;
        }

        for (String key : params.keySet()) {
            BCoreLog.d("XSDKHandler:queryRoles|" + "参数为key:" + key + ",value:" + params.get(key));
        }

        String gameId = StringUtil.toString(params.get("yz_game_id"));
        if (TextUtils.isEmpty(gameId)) {
            BCoreLog.w("XSDKHandler:queryRoles|gameId参数为空");
            listener.onModule("xsdk", "queryRoles", param.toString());
            return;
        }
        String opId = StringUtil.toString(params.get("opid"));
        if (TextUtils.isEmpty(opId)) {
            BCoreLog.w("XSDKHandler:queryRoles|opId参数为空");
            listener.onModule("xsdk", "queryRoles", param.toString());
            return;
        }
        String userId = StringUtil.toString(params.get("osdk_user_id"));
        if (TextUtils.isEmpty(userId)) {
            BCoreLog.w("XSDKHandler:queryRoles|userId参数为空");
            listener.onModule("xsdk", "queryRoles", param.toString());
            return;
        }
        String opGameId = StringUtil.toString(params.get("opgameid"));
        if (opGameId == null) {
            BCoreLog.d("XSDKHandler:queryRoles|opGameId参数为空");
            opGameId = "";
        }
        if ("0".equals(opGameId)) {
            opGameId = "";
        }
        String packageId = StringUtil.toString(params.get("packageId"));
        if (TextUtils.isEmpty(packageId)) {
            BCoreLog.w("XSDKHandler:queryRoles|packageId参数为空");
            packageId = "";
        }

        JSONArray backColums = null;
        String backColumsStr = StringUtil.toString(params.get("backColums"));
        if (!TextUtils.isEmpty(backColumsStr)) {
            try {
                backColums = new JSONArray(backColumsStr);
            } catch (JSONException e) {
                BCoreLog.d("XSDKHandler:queryRoles|backColumsString无法转化为json");
            }
        }

        GServerSDK.getInstance().queryGameRoles(activity, gameId, opId, opGameId, userId, packageId, backColums, new GSRolesCallBack() {
            @Override
            public void onSuccess(List<GSGameRole> gsGameRoles) {
                // As in queryLastRole, the listener used here is looked up when the callback runs,
                // not the one captured earlier.
                OnModuleListener listener = XSDKModule.getInstance().getModuleListener();
                try {
                    JSONObject object = new JSONObject();
                    object.put("code", 1);
                    object.put("msg", "查询角色信息成功");

                    JSONArray array = new JSONArray();
                    // Each role becomes an object with the same keys as in queryLastRole, placed
                    // at the same index as in the SDK list.
                    for (int i = 0; i < gsGameRoles.size(); i++) {
                        GSGameRole role = gsGameRoles.get(i);
                        JSONObject info = new JSONObject();
                        info.put("extend", "" + role.getExtend());
                        info.put("yz_game_id", role.getGameId());
                        info.put("level", role.getRoleLevel());
                        info.put("opid", role.getOpId());
                        info.put("role_id", role.getRoleId());
                        info.put("role_name", role.getRoleName());
                        info.put("server_id", role.getServerId());
                        info.put("osdk_user_id", role.getUserId());
                        info.put("vip_grade", role.getRoleVip());
                        info.put("roleCreateTime", role.getRoleCreateTime());
                        info.put("roleLoginTime", role.getLoginTime());

                        try {
                            JSONObject info1 = new JSONObject(role.getServerInfo());
                            info.put("serverInfo", info1);
                        } catch (Exception e) {
                            BCoreLog.d("queryRoles|转化区服信息的时候出错：" + e.getMessage());
                            JSONObject info2 = new JSONObject();
                            info.put("serverInfo", info2);
                        }

                        array.put(i, info);
                    }

                    object.put("data", array);

                    BCoreLog.d("queryRoles|查询角色返回的结果为：" + object.toString());
                    listener.onModule("xsdk", "queryRoles", object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String string) {
                OnModuleListener listener = XSDKModule.getInstance().getModuleListener();
                try {
                    JSONObject object = new JSONObject();
                    object.put("code", code);
                    object.put("msg", "查询角色失败：" + string);
                    BCoreLog.d("queryRoles|查询角色失败，msg为：" + string);
                    StatsInternal.getInstance().report("xsdk_" + "queryRoles", "查询角色失败", "code=" + code + ",msg=" + string, PlatformData.getInstance().getStatsData());
                    listener.onModule("xsdk", "queryRoles", object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Queries all roles under osdk_user_id and calls createRole for each one with its user id
     * changed to old_osdk_user_id. It reports under "transferRoles". A missing listener or
     * Activity returns silently. Missing gameId, opId, userId or oldUserId sends the code -1
     * payload.
     */
    public void transferRoles(Map<String, Object> params) {
        final OnModuleListener listener = XSDKModule.getInstance().getModuleListener();
        final Activity activity = XSDKModule.getInstance().getActivity();
        if (listener == null) {
            BCoreLog.d("transferRoles|回调监听为空直接返回");
            return;
        }

        if (activity == null) {
            BCoreLog.d("transferRoles|activity为空直接返回");
            return;
        }

        JSONObject param = new JSONObject();
        try {
            param.put("code", -1);
            param.put("msg", "transferRoles时参数为空");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (params == null) {
            BCoreLog.w("XSDKHandler:transferRoles|Map参数为空");
            listener.onModule("xsdk", "transferRoles", param.toString());
            return;
        }

        for (String key : params.keySet()) {
            BCoreLog.d("XSDKHandler:transferRoles|" + "参数为key:" + key + ",value:" + params.get(key));
        }

        String gameId = StringUtil.toString(params.get("yz_game_id"));
        if (TextUtils.isEmpty(gameId)) {
            BCoreLog.w("XSDKHandler:transferRoles|gameId参数为空");
            listener.onModule("xsdk", "transferRoles", param.toString());
            return;
        }
        String opId = StringUtil.toString(params.get("opid"));
        if (TextUtils.isEmpty(opId)) {
            BCoreLog.w("XSDKHandler:transferRoles|opId参数为空");
            listener.onModule("xsdk", "transferRoles", param.toString());
            return;
        }
        final String userId = StringUtil.toString(params.get("osdk_user_id"));
        if (TextUtils.isEmpty(userId)) {
            BCoreLog.w("XSDKHandler:transferRoles|userId参数为空");
            listener.onModule("xsdk", "transferRoles", param.toString());
            return;
        }
        // Both user ids are final so the callback below can read them. oldUserId is the id stamped
        // on every role that gets copied.
        final String oldUserId = StringUtil.toString(params.get("old_osdk_user_id"));
        if (TextUtils.isEmpty(oldUserId)) {
            BCoreLog.w("XSDKHandler:transferRoles|oldUserId参数为空");
            listener.onModule("xsdk", "transferRoles", param.toString());
            return;
        }
        String opGameId = StringUtil.toString(params.get("opgameid"));
        if (opGameId == null) {
            BCoreLog.d("XSDKHandler:transferRoles|opGameId参数为空");
            opGameId = "";
        }
        if ("0".equals(opGameId)) {
            opGameId = "";
        }
        String packageId = StringUtil.toString(params.get("packageId"));
        if (TextUtils.isEmpty(packageId)) {
            BCoreLog.w("XSDKHandler:transferRoles|packageId参数为空");
            packageId = "";
        }

        JSONArray backColums = null;
        String backColumsStr = StringUtil.toString(params.get("backColums"));
        if (!TextUtils.isEmpty(backColumsStr)) {
            try {
                backColums = new JSONArray(backColumsStr);
            } catch (JSONException e) {
                BCoreLog.d("XSDKHandler:transferRoles|backColumsString无法转化为json");
            }
        }

        // 先查询角色信息
        GServerSDK.getInstance().queryGameRoles(activity, gameId, opId, opGameId, userId, packageId, backColums, new GSRolesCallBack() {
            @Override
            public void onSuccess(List<GSGameRole> roles) {
                OnModuleListener listener = XSDKModule.getInstance().getModuleListener();
                try {
                    JSONObject object = new JSONObject();
                    object.put("code", 1);
                    object.put("msg", "迁移角色信息成功");
                    // createRole takes no callback, so code 1 is reported as soon as all
                    // createRole calls have been made, without waiting for their outcome. If the
                    // query returns no roles, success is still reported and nothing is created.
                    for (int i = 0; i < roles.size(); i++) {
                        GSGameRole currRole = roles.get(i);
                        // The create time is read before the user id is changed. It is passed to
                        // createRole as a separate argument, the same way createRole above does.
                        long roleCreateTime = currRole.getRoleCreateTime();
                        currRole.setUserId(oldUserId);
                        GServerSDK.getInstance().createRole(activity, roleCreateTime, currRole);
                    }
                    BCoreLog.d("transferRoles|迁移角色返回的结果为：" + object);
                    listener.onModule("xsdk", "transferRoles", object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, String s) {
                OnModuleListener listener = XSDKModule.getInstance().getModuleListener();
                try {
                    JSONObject object = new JSONObject();
                    object.put("code", i);
                    object.put("msg", "迁移角色失败：" + s);
                    BCoreLog.d("transferRoles|迁移角色失败，msg为：" + s);
                    StatsInternal.getInstance().report("xsdk_" + "transferRoles", "迁移角色失败", "code=" + i + ",msg=" + s, PlatformData.getInstance().getStatsData());
                    listener.onModule("xsdk", "transferRoles", object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Passes seconds to the SDK's update interval as an int. For example, "30" sets 30. A null map
     * or empty value is logged and ignored. A value that is not an integer prints a stack trace
     * and leaves the SDK setting unchanged. No range check is made, so 0 or negative values are
     * passed through.
     */
    public void setUpdateInterval(Map<String, Object> params) {
        if (params == null) {
            BCoreLog.w("XSDKHandler:setUpdateInterval|Map参数为空");
            return;
        }
        String seconds = StringUtil.toString(params.get("seconds"));
        if (TextUtils.isEmpty(seconds)) {
            BCoreLog.w("XSDKHandler:setUpdateInterval|seconds参数为空");
            return;
        }
        try {
            int sec = Integer.valueOf(seconds);
            GServerSDK.getInstance().setUpdateInterval(sec);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the SDK with the game and op ids. The config value sp_url_type is read through
     * ConfigHandler with "1" as its default and passed as the SDK's third argument.
     */
    public void init(String gameId, String opId, Context context) {
        String configInfo = ConfigHandler.getInstance().getConfigInfo("sp_url_type", "1");
        GServerSDK.getInstance().init(gameId, opId, configInfo, context);
    }

    public XSDKHandler() {
    }

    /**
     * Returns the one shared handler. It is created when InstanceImpl is first loaded, which the
     * JVM does only once, on the first call.
     */
    public static final XSDKHandler getInstance() {
        return InstanceImpl.mInstance;
    }

    /**
     * Holder class whose only job is to create mInstance during its own class initialization.
     */
    public static class InstanceImpl {
        private static final XSDKHandler mInstance = new XSDKHandler();

        private InstanceImpl() {
        }
    }
}
