/*
 * Combines a local role database with a remote backend to answer a game client's questions about
 * its roles and servers. Most public methods read or write rows through GSDBUtil, send a request
 * through GSHttpsUtil, and answer the caller from an anonymous callback. The role queries often
 * answer first with cached legal roles, and then pass later network errors to the caller only when
 * that cache was empty. Where a caller is told of failure, backend codes are mostly mapped the
 * same way: 300 to -611, 200 to -610, 900 to -613, 901 to -614, other non-zero codes to -602, and
 * transport failure to -601. A single shared instance holds a timestamp map, keyed by extra4, that
 * throttles repeated role queries, and a static interval that throttles role uploads.
 */
package com.elvano.gserver;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.elvano.android.framework.util.LogUtils;
import com.elvano.gserver.entity.GSDBRole;
import com.elvano.gserver.entity.GSGameRole;
import com.elvano.gserver.entity.GSRespRoleResult;
import com.elvano.gserver.entity.GSRespServerAppointResult;
import com.elvano.gserver.entity.GSRespServerItem;
import com.elvano.gserver.entity.GSRespServerRecoResult;
import com.elvano.gserver.entity.GSRespServerResult;
import com.elvano.gserver.entity.GSResqRole;
import com.elvano.gserver.utils.CacheUtils;
import com.elvano.gserver.utils.GSConvert;
import com.elvano.gserver.utils.GSDBUtil;
import com.elvano.gserver.utils.GSHttpsUtil;
import com.elvano.gserver.utils.GSHttpsUtil.HRoleBack;
import com.elvano.gserver.utils.GSHttpsUtil.HServerAppointBack;
import com.elvano.gserver.utils.GSHttpsUtil.HServerBack;
import com.elvano.gserver.utils.GSHttpsUtil.HServerRecoBack;
import com.elvano.gserver.utils.GSTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Coordinates role and server queries between the local database and the
 * gserver backend.
 */
public class GSController {

    /**
     * Created lazily by getInstance. The constructor is private, so every caller shares this one
     * object and, with it, the timestamp map below.
     */
    private static GSController instance;
    /**
     * Interval in seconds, 60 by default. It is static, so all callers share it. updateRole
     * compares it with the seconds since the last successful upload, and queryLastLogin multiplies
     * it by 1000 to compare it with milliseconds. setUpdateInterval is its only writer and keeps
     * it within 0 to 600.
     */
    private static int TAKT_TIME = 60;
    /**
     * Maps an extra4 key to the System.currentTimeMillis() of the last role request sent for it.
     * queryGameRoles and queryLastLogin both read and write this map, so a request from either one
     * restarts the quiet window of the other for the same key. The map is private and nothing here
     * removes entries.
     */
    private Map<String, Long> timeStampCache;

    private GSController() {
        timeStampCache = new HashMap<>();
    }

    /**
     * Synchronized, so two threads calling at once cannot each build an instance. After the first
     * call it only returns the stored object.
     */
    public static synchronized GSController getInstance() {
        if (null == instance) {
            instance = new GSController();
        }
        return instance;
    }

    /**
     * Checks the user's roles, returning locally stored legal roles first and
     * falling back to the server result when there are none.
     */
    public void checkRoleWithUserId(final Context context,
            final String gameId, final String opId, final String userId,
            String opGameId, final boolean isMix, String extra4,
            String extra5, String extra6, final GSRolesCallBack callBack) {
        // Reads the legal roles for this game, operator, user and mix flag before any request is
        // sent. The callback below captures this final list and uses its emptiness to decide
        // whether network results reach the caller.
        final List<GSDBRole> localRoles = GSDBUtil.getInstance(context)
                .queryLegalData(gameId, opId, userId, isMix);

        // With cached roles, the caller receives them at once, each converted to GSGameRole. The
        // request is still sent afterwards, but every later branch stays silent while this list is
        // non-empty. The caller therefore sees the cached list and no later success or error.
        if (null != localRoles && localRoles.size() > 0) {
            final int localSize = localRoles.size();
            final ArrayList<GSGameRole> localRolesBackArr = new ArrayList<GSGameRole>();
            for (int i = 0; i < localSize; i++) {
                final GSGameRole tmp = GSConvert.data2GameRole(localRoles.get(i));
                localRolesBackArr.add(tmp);
            }
            callBack.onSuccess(localRolesBackArr);
        }
        HRoleBack backRoles = new HRoleBack() {
            @Override
            public void onSuccess(final GSRespRoleResult resp) {
                // True for a null response or for any code other than 0 and 401. Example: code 900
                // gives true; code 401 gives false and goes to the next branch; code 0 goes to the
                // success branch.
                if (resp == null
                        || (0 != resp.getRetCode() && (resp == null || (401 != resp
                                .getRetCode())))) {
                    // Errors are reported only when nothing came from the local cache. A null
                    // response is reported as -611, the same as code 300. Codes 200, 900 and 901
                    // map to -610, -613 and -614.
                    if (null == localRoles || localRoles.size() <= 0) {
                        if (resp == null || 300 == resp.getRetCode()) {
                            callBack.onFailure(-611, "内部服务错误");
                            return;
                        }
                        if (resp != null && 200 == resp.getRetCode()) {
                            callBack.onFailure(-610, "请求参数错误");
                            return;
                        }
                        if (resp != null && 900 == resp.getRetCode()) {
                            callBack.onFailure(-613, "签名错误");
                            return;
                        }
                        if (resp != null && 901 == resp.getRetCode()) {
                            callBack.onFailure(-614, "签名超时");
                            return;
                        }
                        // Any other non-zero code reaches this line, 402 included, and is reported
                        // as -602.
                        callBack.onFailure(-602, "请求返回错误");
                    }
                } else if (resp != null && 401 == resp.getRetCode()) {
                    // 401 means the backend returned no roles for this user. Unlike
                    // queryGameRoles, this method does not call clearRoles in this case, so the
                    // local table is left as it is.
                    if (null == localRoles || localRoles.size() <= 0) {
                        callBack.onFailure(0, "角色数据为空");
                        return;
                    }
                } else {
                    LogUtils.d("queryGameRoles|获取数据成功");
                    // Code 0: the role list in the response decides the result.
                    List<GSResqRole> reqRoles = resp.getData();
                    // With code 0, an empty list is reported as -602 only when nothing came from
                    // the cache. Otherwise it is ignored.
                    if (reqRoles == null || reqRoles.size() <= 0) {
                        if (null == localRoles || localRoles.size() <= 0) {
                            callBack.onFailure(-602, "后端返回成功，但是没数据，异常");
                            return;
                        }
                    }else {
                        // Cached roles were already delivered, so the server list is dropped here
                        // instead of causing a second onSuccess.
                        if (null != localRoles && localRoles.size() > 0) {
                            return;
                        }
                        // Each server role is converted with the current device id and a true
                        // final flag, then turned back into a GSGameRole. The caller thus receives
                        // the same type as on the cached path.
                        int size = reqRoles.size();
                        ArrayList<GSDBRole> needSaveRoles = new ArrayList<GSDBRole>();
                        ArrayList<GSGameRole> backRolesArr = new ArrayList<GSGameRole>();
                        for (int i = 0; i < size; i++) {
                            final GSDBRole saveData = GSConvert.reqRole2Data(
                                    gameId, opId, userId,
                                    GSTools.getDeviceId(context), isMix,
                                    reqRoles.get(i), true);
                            needSaveRoles.add(saveData);
                            backRolesArr.add(GSConvert.data2GameRole(saveData));
                        }
                        callBack.onSuccess(backRolesArr);
                    }
                }
            }

            // 查询角色信息失败，检查本地是否有合法的角色，如果有则使用，否则提示错误
            @Override
            public void onFailure(Exception e, String errorMsg) {
                // A transport failure becomes -601 only when the cache was empty. With cached
                // roles, the caller has already been answered.
                LogUtils.d("queryGameRoles|query roles failure:" + errorMsg);
                if (null == localRoles || localRoles.size() <= 0) {
                    callBack.onFailure(-601, "网络出错啦");
                }
            }
        };
        // req
        GSHttpsUtil.getInstance().queryRolesForUid(gameId, userId, opId, isMix,
                backRoles);
    }

    /**
     * create new role
     * 
     * @param context
     * @param gameRole
     * @param createTime
     * @param isMix
     */
    public void createRole(final Context context, final GSGameRole gameRole,
            final long createTime, final boolean isMix) {
        // Builds the row with the given creation time and a false last flag, marks it as created,
        // and writes it locally before anything is sent. The role is therefore stored on the
        // device whatever the upload does.
        final GSDBRole data = GSConvert.gameRole2Data(gameRole, createTime,
                GSTools.getDeviceId(context), isMix, false);
        data.setCreated(true);
        GSDBUtil.getInstance(context).saveOrUpdate(data, true);

        // The upload sends the whole list queryUpdateData returns for this game and operator, not
        // only the row written above. On code 0, that whole list is passed to saveUpdated with
        // true.
        List<GSDBRole> upload = GSDBUtil.getInstance(context).queryUpdateData(
                gameRole.getGameId(), gameRole.getOpId());

        // The row was just saved, so an empty result is logged as an error and nothing is sent.
        if (null == upload || upload.size() <= 0) {
            LogUtils.e("出错了，肯定至少有一条数据的");
            return;
        }

        // 调用服务器接口更新
        GSHttpsUtil.getInstance().updateRoles(gameRole.getGameId(),
                gameRole.getOpId(), isMix, upload, new HRoleBack() {
                    @Override
                    public void onSuccess(GSRespRoleResult resp) {
                        // The upload result is only logged or recorded; no caller is told. Only
                        // code 0 leads to saveUpdated(upload, true). A null answer, a non-zero
                        // code or a transport failure leaves the uploaded rows without that call.
                        if (null == resp) {
                            LogUtils.e("更新失败，返回的对象为空");
                            return;
                        }
                        if (resp.getRetCode() == 0) {
                            GSDBUtil.getInstance(context).saveUpdated(upload,
                                    true);
                        } else {
                            LogUtils.e("更新失败:" + resp.getRetCode() + ","
                                    + resp.getRetMsg());
                        }
                    }

                    @Override
                    public void onFailure(Exception e, String errorMsg) {
                        LogUtils.e("访问失败:" + errorMsg);
                    }
                });
    }

    /**
     * delete role
     * 
     * @param context
     * @param gameRole
     * @param isMix
     * @param callBack
     */
    public void deleteRole(final Context context, final GSGameRole gameRole,
            final boolean isMix, final GSDeleteCallBack callBack) {
        // Asks the backend to delete the role first. The local row is removed only after the
        // backend answers 0 or 401, so a transport failure or an error code leaves local data
        // unchanged.
        GSHttpsUtil.getInstance().deleteRole(gameRole, isMix, new HRoleBack() {
            @Override
            public void onSuccess(GSRespRoleResult resp) {
                if (resp != null && 0 == resp.getRetCode()) {
                    // Rebuilds the row from the role, with the current time in seconds and a true
                    // last flag, and hands it to the local delete.
                    final GSDBRole data = GSConvert.gameRole2Data(gameRole,
                            System.currentTimeMillis() / 1000,
                            GSTools.getDeviceId(context), isMix, true);
                    GSDBUtil.getInstance(context).deleteRole(data);

                    // 分析服务器返回的数据，是否告诉他删除成功了
                    List<GSResqRole> reqRoles = resp.getData();
                    // Collects the server ids of the roles the backend still reports, to send them
                    // in the appoint-server query below. For string ids 12 and 15 the text sent is
                    // ["12","15"]. With no roles it is [].
                    final JSONArray serverIds = new JSONArray();
                    // The remaining roles from the response are converted and written back locally
                    // in one batch. Each converted row carries this role's game, operator and user
                    // ids and the current device id.
                    if (null != reqRoles && reqRoles.size() > 0) {
                        int size = reqRoles.size();
                        ArrayList<GSDBRole> needSaveRoles = new ArrayList<GSDBRole>();
                        for (int i = 0; i < size; i++) {
                            final GSDBRole saveData = GSConvert.reqRole2Data(
                                    gameRole.getGameId(), gameRole.getOpId(),
                                    gameRole.getUserId(),
                                    GSTools.getDeviceId(context), isMix,
                                    reqRoles.get(i), true);
                            needSaveRoles.add(saveData);
                            serverIds.put(reqRoles.get(i).getServerId());
                        }
                        GSDBUtil.getInstance(context).saveOrUpdate(
                                needSaveRoles);
                    }

                    // The caller is told of success before the appoint-server query is even sent.
                    // The outcome of that query only updates local rows and never reaches the
                    // callback.
                    if (callBack != null) {
                        callBack.onComplete(true, 1, "success");
                    }
                    // 重新访问一次有意义的服务器列表
                    GSHttpsUtil.getInstance().queryAppointServers(
                            gameRole.getGameId(), gameRole.getOpId(),
                            serverIds.toString(), new HServerAppointBack() {

                                @Override
                                public void onSuccess(
                                        GSRespServerAppointResult backServerAppoint) {
                                    // A null or non-zero answer, or an empty server list, changes
                                    // nothing, because the delete has already been reported.
                                    if (null == backServerAppoint
                                            || 0 != backServerAppoint
                                                    .getRetCode()) {

                                    } else {
                                        // 保存服务器列表给角色
                                        List<String> backServers = backServerAppoint
                                                .getData();
                                        if (null == backServers
                                                || backServers.isEmpty()) {

                                        } else {
                                            // 更新服务器
                                            for (String strServer : backServers) {
                                                // Each returned string goes to updateLegal as it is,
                                                // one call per string. No server_id is parsed out of
                                                // it, as queryGameRoles does.
                                                GSDBUtil.getInstance(context)
                                                        .updateLegal(
                                                                gameRole.getGameId(),
                                                                gameRole.getOpId(),
                                                                gameRole.getUserId(),
                                                                strServer);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Exception e,
                                        String errorMsg) {
                                    // 没有也没关系
                                }
                            });
                } else if (resp != null && 401 == resp.getRetCode()) {
                    // 401 means the backend has no roles left, so the local row is deleted as
                    // well. The call then counts as a success, with a no-data message.
                    final GSDBRole data = GSConvert.gameRole2Data(gameRole,
                            System.currentTimeMillis() / 1000,
                            GSTools.getDeviceId(context), isMix, true);
                    GSDBUtil.getInstance(context).deleteRole(data);

                    if (callBack != null) {
                        callBack.onComplete(true, 1, "无数据");
                    }
                } else if (callBack != null) {
                    // A null response becomes -1, which matches no mapped code and ends as -602.
                    // With a null callback this branch is skipped, so nothing is logged either.
                    int backCode = resp == null ? -1 : resp.getRetCode();
                    LogUtils.e("删除失败" + backCode + "," + (resp == null ? null : resp.getRetMsg()));
                    if (300 == backCode) {
                        callBack.onComplete(false, -611, "内部服务错误");
                    } else if (200 == backCode) {
                        callBack.onComplete(false, -610, "请求参数错误");
                    } else if (900 == backCode) {
                        callBack.onComplete(false, -613, "签名错误");
                    } else if (901 == backCode) {
                        callBack.onComplete(false, -614, "签名超时");
                    } else {
                        callBack.onComplete(false, -602, "请求返回错误");
                    }
                }
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                // Transport failures pass the library's own message through, with -601, instead of
                // a fixed text.
                LogUtils.e("删除失败" + errorMsg);
                if (callBack != null) {
                    callBack.onComplete(false, -601, errorMsg);
                }
            }
        });
    }

    /**
     * Deletes through the newer endpoint. On code 0 it removes the local row and runs a fresh role
     * query for the user before reporting, so the local table is refreshed from that query rather
     * than from the delete response.
     */
    public void deleteRoleNew(final Context context,
            final GSGameRole gameRole, final boolean isMix,
            final GSDeleteCallBack callBack) {
        GSHttpsUtil.getInstance().deleteRoleNew(gameRole, isMix,
                new HRoleBack() {
                    @Override
                    public void onSuccess(GSRespRoleResult resp) {
                        if (resp != null && 0 == resp.getRetCode()) {
                            // Same local removal as in deleteRole: the row is rebuilt with the
                            // current time in seconds and removed before the follow-up query is
                            // sent.
                            final GSDBRole data = GSConvert.gameRole2Data(
                                    gameRole, System.currentTimeMillis() / 1000,
                                    GSTools.getDeviceId(context), isMix, true);
                            GSDBUtil.getInstance(context).deleteRole(data);

                            // 重新查询一次角色列表
                            GSHttpsUtil.getInstance().queryRolesForUid(
                                    gameRole.getGameId(), gameRole.getUserId(),
                                    gameRole.getOpId(), isMix,
                                    new HRoleBack() {

                                        // If the follow-up role query fails in transport, the
                                        // delete is reported as failed with -601. By then the
                                        // backend delete has already returned 0 and the local row
                                        // is already gone.
                                        @Override
                                        public void onFailure(Exception e,
                                                String errorMsg) {
                                            LogUtils.d(
                                                    "queryGameRoles|query roles failure:"
                                                            + errorMsg);
                                            LogUtils.e("删除失败" + errorMsg);
                                            if (callBack != null) {
                                                callBack.onComplete(false, -601,
                                                        errorMsg);
                                            }
                                        }

                                        @Override
                                        public void onSuccess(
                                                GSRespRoleResult resp) {
                                            // Only code 0 from the follow-up query counts as
                                            // success. The returned roles are saved and their
                                            // server ids are collected, as in deleteRole.
                                            if (resp != null
                                                    && 0 == resp.getRetCode()) {
                                                LogUtils.d("queryGameRoles|获取数据成功");
                                                List<GSResqRole> reqRoles = resp
                                                        .getData();
                                                final JSONArray serverIds = new JSONArray();
                                                if (null != reqRoles
                                                        && reqRoles.size() > 0) {
                                                    int size = reqRoles.size();
                                                    ArrayList<GSDBRole> needSaveRoles = new ArrayList<GSDBRole>();
                                                    for (int i = 0; i < size; i++) {
                                                        final GSDBRole saveData = GSConvert
                                                                .reqRole2Data(
                                                                        gameRole.getGameId(),
                                                                        gameRole.getOpId(),
                                                                        gameRole.getUserId(),
                                                                        GSTools.getDeviceId(
                                                                                context),
                                                                        isMix,
                                                                        reqRoles.get(
                                                                                i),
                                                                        true);
                                                        needSaveRoles
                                                                .add(saveData);
                                                        serverIds.put(reqRoles
                                                                .get(i)
                                                                .getServerId());
                                                    }
                                                    GSDBUtil.getInstance(
                                                            context)
                                                            .saveOrUpdate(
                                                                    needSaveRoles);
                                                }
                                                // 重新访问一次有意义的服务器列表

                                                if (callBack != null) {
                                                    // Success is reported before the appoint-server
                                                    // query. A failure of that query is only logged.
                                                    callBack.onComplete(true, 1,
                                                            "success");
                                                    LogUtils.d("deleteRoleNew 成功");
                                                }
                                                // Sent after onComplete, so its result only updates
                                                // local rows and logs.
                                                GSHttpsUtil.getInstance()
                                                        .queryAppointServers(
                                                                gameRole.getGameId(),
                                                                gameRole.getOpId(),
                                                                serverIds.toString(),
                                                                new HServerAppointBack() {
                                                                    @Override
                                                                    public void onFailure(
                                                                            Exception e,
                                                                            String errorMsg) {
                                                                        LogUtils.d("queryAppointServers"
                                                                                + "| failure:"
                                                                                + errorMsg);
                                                                    }

                                                                    @Override
                                                                    public void onSuccess(
                                                                            GSRespServerAppointResult backServerAppoint) {
                                                                        // A null, non-zero or empty answer from the appoint
                                                                        // query changes nothing.
                                                                        if (null == backServerAppoint
                                                                                || 0 != backServerAppoint
                                                                                        .getRetCode()) {

                                                                        } else {
                                                                            // 保存服务器列表给角色
                                                                            List<String> backServers = backServerAppoint
                                                                                    .getData();
                                                                            if (null == backServers
                                                                                    || backServers
                                                                                            .isEmpty()) {

                                                                            } else {
                                                                                // 更新服务器
                                                                                for (String strServer : backServers) {
                                                                                    // Each returned string goes to updateLegal unparsed,
                                                                                    // one call per string.
                                                                                    GSDBUtil.getInstance(
                                                                                            context)
                                                                                            .updateLegal(
                                                                                                    gameRole.getGameId(),
                                                                                                    gameRole.getOpId(),
                                                                                                    gameRole.getUserId(),
                                                                                                    strServer);
                                                                                }
                                                                                LogUtils.d("deleteRoleNew queryAppointServers 成功");
                                                                            }
                                                                        }
                                                                    }
                                                                });
                                            } else if (resp != null && 401 == resp
                                                    .getRetCode()) {
                                                // A 401 from the follow-up query means no roles
                                                // remain. The role's local row is deleted once more
                                                // and success is reported with the no-data message.
                                                final GSDBRole data = GSConvert
                                                        .gameRole2Data(gameRole,
                                                                System.currentTimeMillis()
                                                                        / 1000,
                                                                GSTools.getDeviceId(
                                                                        context),
                                                                isMix, true);
                                                GSDBUtil.getInstance(context)
                                                        .deleteRole(data);

                                                if (callBack != null) {
                                                    callBack.onComplete(true, 1,
                                                            "无数据");
                                                }
                                            } else if (callBack == null) {
                                                // Without a callback a failure is only logged, with
                                                // -1 standing for a null response.
                                                LogUtils.e("删除失败" + (resp == null ? -1 : resp.getRetCode()));
                                            } else if (resp == null || 300 == resp
                                                    .getRetCode()) {
                                                // Here null or 300 gives -611, unlike the -1/-602
                                                // path in the outer failure branch.
                                                callBack.onComplete(false, -611,
                                                        "内部服务错误");
                                            } else if (200 == resp
                                                    .getRetCode()) {
                                                callBack.onComplete(false, -610,
                                                        "请求参数错误");
                                            } else if (900 == resp
                                                    .getRetCode()) {
                                                callBack.onComplete(false, -613,
                                                        "签名错误");
                                            } else if (901 == resp
                                                    .getRetCode()) {
                                                callBack.onComplete(false, -614,
                                                        "签名超时");
                                            } else {
                                                callBack.onComplete(false, -602,
                                                        "请求返回错误");
                                            }
                                        }
                                    });
                        } else if (resp != null && 401 == resp.getRetCode()) {
                            final GSDBRole data = GSConvert.gameRole2Data(
                                    gameRole, System.currentTimeMillis() / 1000,
                                    GSTools.getDeviceId(context), isMix, true);
                            GSDBUtil.getInstance(context).deleteRole(data);

                            if (callBack != null) {
                                callBack.onComplete(true, 1, "无数据");
                            }
                        } else if (callBack != null) {
                            // The mapping for a failed delete request matches deleteRole: a null
                            // response logs -1 and ends as -602.
                            int backCode = resp == null ? -1 : resp.getRetCode();
                            LogUtils.e(
                                    "删除失败" + backCode + "," + (resp == null ? null : resp.getRetMsg()));
                            if (300 == backCode) {
                                callBack.onComplete(false, -611, "内部服务错误");
                            } else if (200 == backCode) {
                                callBack.onComplete(false, -610, "请求参数错误");
                            } else if (900 == backCode) {
                                callBack.onComplete(false, -613, "签名错误");
                            } else if (901 == backCode) {
                                callBack.onComplete(false, -614, "签名超时");
                            } else {
                                callBack.onComplete(false, -602, "请求返回错误");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception e, String errorMsg) {
                        // A failed delete request reports -601 with the transport message and
                        // leaves local data untouched.
                        LogUtils.e("删除失败" + errorMsg);
                        if (callBack != null) {
                            callBack.onComplete(false, -601, errorMsg);
                        }
                    }
                });
    }

    /**
     * enter game
     * 
     * @param context
     * @param gameRole
     * @param isMix
     */
    public void enterGame(final Context context, final GSGameRole gameRole,
            final boolean isMix) {
        // The login time is taken once, in seconds, so the local record and the upload carry the
        // same value.
        long time = System.currentTimeMillis() / 1000;
        GSDBUtil.getInstance(context).saveLoginTime(gameRole.getGameId(),
                gameRole.getOpId(), gameRole.getUserId(),
                gameRole.getServerId(), gameRole.getRoleId(), time);
        // The local save has already happened at this point. isMix is used only for this request,
        // and its answer or failure is only logged.
        GSHttpsUtil.getInstance().updateLoginTime(gameRole, isMix, time,
                new HRoleBack() {
                    @Override
                    public void onSuccess(GSRespRoleResult resp) {
                        if (null == resp) {
                            LogUtils.e("进入游戏返回的对象为空");
                            return;
                        }
                        LogUtils.e(
                                "enterGame success" + resp.getRetCode());
                    }

                    @Override
                    public void onFailure(Exception e, String errorMsg) {
                        LogUtils.e("enterGame failed" + errorMsg);
                    }
                });
    }

    /**
     * query roles
     * 
     * @param context
     * @param gameId
     * @param opId
     * @param opGameId
     * @param isMix
     * @param callback
     */
    public void queryGameRoles(final Context context, final String gameId,
            final String opId, final String userId, String opGameId,
            final boolean isMix, String extra4, String packageId, String backColumns,
            final GSRolesCallBack callback) {
        // Reads legal local roles first. This final list decides the instant answer and, later,
        // whether network results are reported or only stored.
        final List<GSDBRole> localRoles = GSDBUtil.getInstance(context)
                .queryLegalData(gameId, opId, userId, isMix);

        if (null != localRoles && localRoles.size() > 0) {
            final int localSize = localRoles.size();
            final ArrayList<GSGameRole> localRolesBackArr = new ArrayList<GSGameRole>();
            for (int i = 0; i < localSize; i++) {
                final GSGameRole tmp = GSConvert.data2GameRole(localRoles.get(i));
                localRolesBackArr.add(tmp);
            }
            // 立即返回本地缓存
            LogUtils.d("queryGameServers 返回本地数据");
            callback.onSuccess(localRolesBackArr);
                // Reached only with cached roles. The network refresh is skipped when extra4 is
                // non-empty and a request for that key was sent less than 10 seconds ago. Example:
                // stored at 5000 ms and now 12000 ms gives 7000, which is not over 10000, so the
                // method returns after the cached answer. At 16000 ms the difference is 11000 and
                // a request follows. Without cached roles there is no throttle.
                if (TextUtils.isEmpty(extra4) || !timeStampCache.containsKey(extra4) || System.currentTimeMillis() - timeStampCache.get(extra4) > 10 * 1000) {
                    // 正常查询
                } else {
                    LogUtils.d("queryGameServers,10s内的再次点击不发起网络请求");
                    return;
                }
        }
        // The time is recorded before the request is sent, whatever the request later returns. It
        // is recorded even for an empty or null extra4, which the check above never throttles.
        timeStampCache.put(extra4, System.currentTimeMillis());
        HRoleBack backRoles = new HRoleBack() {
            @Override
            public void onSuccess(final GSRespRoleResult resp) {
                // Same classification as in checkRoleWithUserId: null, or any code other than 0
                // and 401, is an error. It is reported only when there are no cached roles.
                if (resp == null
                        || (0 != resp.getRetCode() && (resp == null || (401 != resp
                                .getRetCode())))) {
                    if (null == localRoles || localRoles.size() <= 0) {
                        if (resp == null || 300 == resp.getRetCode()) {
                            callback.onFailure(-611, "内部服务错误");
                            return;
                        }
                        if (resp != null && 200 == resp.getRetCode()) {
                            callback.onFailure(-610, "请求参数错误");
                            return;
                        }
                        if (resp != null && 900 == resp.getRetCode()) {
                            callback.onFailure(-613, "签名错误");
                            return;
                        }
                        if (resp != null && 901 == resp.getRetCode()) {
                            callback.onFailure(-614, "签名超时");
                            return;
                        }
                        callback.onFailure(-602, "请求返回错误");
                    }
                } else if (resp != null && 401 == resp.getRetCode()) {
                    // 401 calls clearRoles with a null list before deciding what to report. It
                    // does so whether or not cached roles were already delivered.
                    GSDBUtil.getInstance(context).clearRoles(gameId, opId,
                            userId, isMix, null);
                    if (null == localRoles || localRoles.size() <= 0) {
                        callback.onFailure(0, "角色数据为空");
                        return;
                    }
                } else {
                    LogUtils.d("queryGameRoles|获取数据成功");
                    List<GSResqRole> reqRoles = resp.getData();
                    // With code 0, an empty list ends the callback here, so no appoint query and
                    // no upload follow. -602 is reported only when nothing was cached.
                    if (reqRoles == null || reqRoles.size() <= 0) {
                        if (null == localRoles || localRoles.size() <= 0) {
                            callback.onFailure(-602, "后端返回成功，但是没数据，异常");
                        }
                        return;
                    } else {
                        // Each server role is converted for saving, and its server id is added to
                        // serverIds. serverIds becomes the JSON array text of the appoint query:
                        // for string ids 12 and 15, ["12","15"].
                        int size = reqRoles.size();
                        ArrayList<GSDBRole> needSaveRoles = new ArrayList<GSDBRole>();
                        final JSONArray serverIds = new JSONArray();
                        for (int i = 0; i < size; i++) {
                            final GSDBRole saveData = GSConvert.reqRole2Data(
                                    gameId, opId, userId,
                                    GSTools.getDeviceId(context), isMix,
                                    reqRoles.get(i), true);
                            needSaveRoles.add(saveData);
                            serverIds.put(reqRoles.get(i).getServerId());
                        }
                        // 清空以前的list，重新保存现在的数据
                        GSDBUtil.getInstance(context).clearRoles(gameId, opId,
                                userId, isMix, needSaveRoles);

                        // Handles the appoint query. It decides the caller's answer only when no
                        // cached roles were returned. With cached roles it still attaches server
                        // info to matching rows and saves them.
                        HServerAppointBack backQueryServers = new HServerAppointBack() {

                            @Override
                            public void onSuccess(
                                    GSRespServerAppointResult backServerAppoint) {
                                if (null == backServerAppoint
                                        || 0 != backServerAppoint.getRetCode()) {
                                    // Compared with the role query, this mapping adds 402 as -616
                                    // and 401 as the empty-role code 0. A null answer counts as
                                    // -611, like 300. Nothing is reported when cached roles exist.
                                    if (null == localRoles
                                            || localRoles.size() <= 0) {
                                        if (backServerAppoint == null || 300 == backServerAppoint
                                                .getRetCode()) {
                                            callback.onFailure(-611, "内部服务错误");
                                            return;
                                        }
                                        if (backServerAppoint != null && 200 == backServerAppoint
                                                .getRetCode()) {
                                            callback.onFailure(-610, "请求参数错误");
                                            return;
                                        }
                                        if (backServerAppoint != null && 900 == backServerAppoint
                                                .getRetCode()) {
                                            callback.onFailure(-613, "签名错误");
                                            return;
                                        }
                                        if (backServerAppoint != null && 901 == backServerAppoint
                                                .getRetCode()) {
                                            callback.onFailure(-614, "签名超时");
                                            return;
                                        }
                                        if (backServerAppoint != null && 402 == backServerAppoint
                                                .getRetCode()) {
                                            callback.onFailure(-616, "风控拒绝");
                                            return;
                                        }
                                        if (backServerAppoint != null && 401 == backServerAppoint
                                                .getRetCode()) {
                                            callback.onFailure(0, "角色数据为空");
                                            return;
                                        }
                                        callback.onFailure(-602, "请求返回错误");
                                    }
                                    return;
                                }
                                // 保存服务器列表给角色
                                List<String> backServers = backServerAppoint
                                        .getData();
                                // A successful answer with no server strings is reported as -602
                                // when nothing was cached.
                                if (null == backServers
                                        || backServers.isEmpty()) {
                                    if (null == localRoles
                                            || localRoles.size() <= 0) {
                                        callback.onFailure(-602, "请求返回错误");
                                        return;
                                    }
                                } else {
                                    ArrayList<GSDBRole> backRolesArr = new ArrayList<GSDBRole>();
                                    // Each entry is expected to be the text of a JSON object. An
                                    // entry that does not parse, or has no server_id (getString
                                    // throws then), is skipped with a stack trace.
                                    for (String strServer : backServers) {
                                        LogUtils.d("server:" + strServer);
                                        String serverId;
                                        try {
                                            JSONObject serverObject = new JSONObject(strServer);
                                            serverId = serverObject.getString("server_id");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            continue;
                                        }
                                        // 更新服务器
                                        for (GSDBRole role : needSaveRoles) {
                                            // Every saved role on that server gets the whole JSON
                                            // text as its server info and is written again.
                                            // Example: with roles on servers 12 and 15 and an
                                            // answer listing only 12, only the role on 12 is
                                            // returned. A server_id listed twice adds its roles
                                            // twice.
                                            if (role.getServerId()
                                                    .equals(serverId)) {
                                                role.setServerInfo(strServer);
                                                LogUtils.d("backRoles "
                                                        + "serverId :" + serverId + " ,roleName:" + role.getRoleName());
                                                backRolesArr.add(role);
                                                GSDBUtil.getInstance(context)
                                                        .saveOrUpdate(role,
                                                                true);
                                            }
                                        }
                                    }
                                    // No role matched any returned server. This failure is
                                    // reported only when no cached roles were returned.
                                    if (backRolesArr.size() <= 0) {
                                        if (null == localRoles
                                                || localRoles.size() <= 0) {
                                            callback.onFailure(-602,
                                                    "请求返回错误");
                                        }
                                        LogUtils.d("backRoles"
                                                + backServerAppoint.toString());
                                        return;
                                    }

                                    // The matched roles are delivered only if the cache was empty.
                                    // Otherwise the caller already has the cached list.
                                    if (null == localRoles
                                            || localRoles.size() <= 0) {
                                        final ArrayList<GSGameRole> finalBackRoles = new ArrayList<GSGameRole>();
                                        for (GSDBRole role : backRolesArr) {
                                            finalBackRoles.add(GSConvert
                                                    .data2GameRole(role));
                                        }
                                        LogUtils.d("queryGameServers 返回服务器数据");
                                        callback.onSuccess(finalBackRoles);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Exception e,
                                    String errorMsg) {
                                // A transport failure of the appoint query reports -601, but only
                                // without cached roles.
                                if (null == localRoles
                                        || localRoles.size() <= 0) {
                                    callback.onFailure(-601, "网络出错啦");
                                }
                            }
                        };

                        // 重新访问一次有意义的服务器列表
                        GSHttpsUtil.getInstance().queryAppointServers(gameId,
                                opId, serverIds.toString(), opGameId, packageId,
                                backColumns, backQueryServers);
                    }

                    // 更新数据
                    List<GSDBRole> upload = GSDBUtil.getInstance(context)
                            .queryUpdateData(gameId, opId);

                    // Reached right after queryAppointServers is sent, without waiting for its
                    // answer, and only when the server returned roles; every other branch returns
                    // earlier. Having nothing to upload is only logged here and ends the callback.
                    if (null == upload || upload.size() <= 0) {
                        LogUtils.e("没有需要上传的数据");
                        return;
                    }

                    // 调用服务器接口更新
                    GSHttpsUtil.getInstance().updateRoles(gameId, opId, isMix,
                            upload, new HRoleBack() {
                                @Override
                                public void onSuccess(GSRespRoleResult resp) {
                                    // As in the other upload callbacks, a null answer is only
                                    // logged.
                                    if (null == resp) {
                                        LogUtils.e("更新失败，返回的对象为空");
                                        return;
                                    }
                                    // Only code 0 passes the uploaded rows to saveUpdated with
                                    // true.
                                    if (resp.getRetCode() == 0) {
                                        GSDBUtil.getInstance(context)
                                                .saveUpdated(upload, true);
                                    } else {
                                        LogUtils.e("更新失败:"
                                                + resp.getRetCode() + ","
                                                + resp.getRetMsg());
                                    }
                                }

                                @Override
                                public void onFailure(Exception e,
                                        String errorMsg) {
                                    LogUtils.e("访问失败:" + errorMsg);
                                }
                            });

                }
            }

            // 查询角色信息失败，检查本地是否有合法的角色，如果有则使用，否则提示错误
            @Override
            public void onFailure(Exception e, String errorMsg) {
                LogUtils.d("queryGameRoles|query roles failure:" + errorMsg);
                if (null == localRoles || localRoles.size() <= 0) {
                    callback.onFailure(-601, "网络出错啦");
                }
            }
        };
        // req
        GSHttpsUtil.getInstance().queryRolesForUid(gameId, userId, opId, isMix,
                backRoles);
    }

    /**
     * Clamps the requested interval to 0 to 600 seconds before storing it in the static TAKT_TIME.
     * Example: -5 becomes 0, 900 becomes 600, and 120 is kept. With 0, updateRole's check
     * currentTime - lastTime < 0 holds only if the saved time is ahead of the clock.
     */
    public void setUpdateInterval(final int second) {
        int tmpTime = second;
        if (tmpTime < 0) {
            LogUtils.d("传入上报时间间隔太小： " + second);
            tmpTime = 0;
        }
        if (tmpTime > 600) {
            LogUtils.d("传入上报时间间隔太大： " + second);
            tmpTime = 600;
        }
        // The new value applies to every later call from any caller, because the field is static.
        TAKT_TIME = tmpTime;
    }

    /**
     * update role
     * 
     * @param context
     * @param gameRole
     * @param isMix
     */
    public void updateRole(final Context context, final GSGameRole gameRole,
            final boolean isMix) {
        // lastTime comes from GSTools, and this method advances it only after an upload that
        // returns code 0. An earlier upload that did not return 0 therefore leaves the window open
        // for this call.
        long lastTime = GSTools.getUpdateTime(context);
        long currentTime = System.currentTimeMillis() / 1000;
        // 先保存到数据库
        final GSDBRole data = GSConvert.gameRole2Data(gameRole, currentTime,
                GSTools.getDeviceId(context), isMix, false);
        // The role is always saved locally first, with a false last flag, and saveUpdated(data,
        // false) is called for it. Only the upload is subject to the interval.
        GSDBUtil.getInstance(context).saveOrUpdate(data, true);
        GSDBUtil.getInstance(context).saveUpdated(data, false);

        // Uploads at most once per TAKT_TIME seconds. Example: last success at 1000 s, now 1030 s
        // and an interval of 60: 30 < 60, so the row stays local. At 1061 s the difference is 61
        // and the upload goes out.
        if (currentTime - lastTime < TAKT_TIME) {
            LogUtils.e("暂时不上传");
            return;
        }

        // Sends the whole list queryUpdateData returns for this game and operator, not only the
        // row saved above.
        final List<GSDBRole> upload = GSDBUtil.getInstance(context)
                .queryUpdateData(gameRole.getGameId(), gameRole.getOpId());

        if (null == upload || upload.size() <= 0) {
            LogUtils.e("出错了，肯定至少有一条数据的");
            return;
        }

        // 调用服务器接口更新
        GSHttpsUtil.getInstance().updateRoles(gameRole.getGameId(),
                gameRole.getOpId(), isMix, upload, new HRoleBack() {
                    @Override
                    public void onSuccess(GSRespRoleResult resp) {
                        if (null == resp) {
                            LogUtils.e("更新失败，返回的对象为空");
                            return;
                        }
                        if (resp.getRetCode() == 0) {
                            GSDBUtil.getInstance(context).saveUpdated(upload,
                                    true);
                            // The stored time is currentTime from the start of this call, not the
                            // time the answer arrived.
                            GSTools.saveUpdateTime(context, currentTime);
                            LogUtils.e("updateRoles 更新成功");
                        } else {
                            LogUtils.e("更新失败:" + resp.getRetCode() + ","
                                    + resp.getRetMsg());
                        }
                    }

                    @Override
                    public void onFailure(Exception e, String errorMsg) {
                        LogUtils.e("访问失败:" + errorMsg);
                    }
                });
    }

    /**
     * query servers
     * 
     * @param context
     * @param gameId
     * @param opId
     * @param opGameId
     * @param pageNum
     * @param pageTotal
     * @param callBack
     */
    public void queryGameServers(final Context context, final String gameId,
            final String opId, final String opGameId, final int pageNum,
            final int pageTotal, String extra4, final GServerCallBack callBack,
            String backJson) {
        // Tries the cache before the network. isCallBackData receives the callback and a false
        // last flag, and a true result ends the method without any request.
        boolean bCache = CacheUtils.isCallBackData(context, gameId, opId,
                opGameId, pageNum, pageTotal, backJson, callBack, false);
        if (bCache) {
            LogUtils.d("queryGameServers,发起请求前使用缓存返回了数据");
            return;
        }
        HServerBack back = new HServerBack() {

            @Override
            public void onSuccess(GSRespServerResult resp) {
                // A null response is reported as -611 here and, unlike a transport failure, does
                // not fall back to the cache.
                if (null == resp) {
                    callBack.onFailure(-611, "访问服务器出错");
                    return;
                }

                if (resp.getRetCode() == 0) {
                    // Code 0 without a data item tries the cache again, with a true flag, before
                    // reporting -611.
                    if (resp.getData() == null) {
                        Log.e("onSuccess", "resp.getData()==null");
                        boolean bCache = CacheUtils.isCallBackData(context,
                                gameId, opId, opGameId, pageNum, pageTotal,
                                backJson, callBack, true);
                        if (bCache) {
                            LogUtils.d("queryGameServers,resp.getData()==null使用缓存返回了数据");
                            return;
                        }
                        callBack.onFailure(-611, "访问服务器出错");
                        return;
                    }
                    List<String> servers = resp.getData().getList();
                    // A good page is cached under the same fields (game, operator, op game, page
                    // number, page size, backJson) before the caller gets the total count and the
                    // server strings.
                    CacheUtils.saveGSRespServerResult(context, gameId, opId,
                            opGameId, pageNum, pageTotal, backJson, resp);
                    callBack.onSuccess(resp.getData().getTotalCount(), servers);
                } else {
                    // 401 reports 0 with the no-data message, then deletes the cached page stored
                    // for these same parameters.
                    if (401 == resp.getRetCode()) {
                        callBack.onFailure(0, "无数据");
                        CacheUtils.deleteCache(context, gameId, opId, opGameId,
                                pageNum, pageTotal, backJson);
                    } else {
                        // 402 is checked first and maps to -616. The other codes follow the usual
                        // mapping, with unknown codes as -602. None of these error codes touch the
                        // cache.
                        if (402 == resp.getRetCode()) {
                            callBack.onFailure(-616, "风控拒绝");
                            return;
                        }
                        if (300 == resp.getRetCode()) {
                            callBack.onFailure(-611, "内部服务错误");
                            return;
                        }
                        if (200 == resp.getRetCode()) {
                            callBack.onFailure(-610, "请求参数错误");
                            return;
                        }
                        if (900 == resp.getRetCode()) {
                            callBack.onFailure(-613, "签名错误");
                            return;
                        }
                        if (901 == resp.getRetCode()) {
                            callBack.onFailure(-614, "签名超时");
                            return;
                        }
                        callBack.onFailure(-602, "请求返回错误");
                    }
                }
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                // On transport failure the cache is tried with a true flag. Only when that returns
                // false is -601 reported, with the transport message, after a warning with the
                // stack trace is logged.
                boolean bCache = CacheUtils.isCallBackData(context, gameId,
                        opId, opGameId, pageNum, pageTotal, backJson, callBack,
                        true);
                if (bCache) {
                    LogUtils.d("queryGameServers,请求异常网络问题？使用缓存返回了数据");
                    return;
                }
                LogUtils.w("queryGameServers failed: " + errorMsg + "\n"
                        + Log.getStackTraceString(e));
                callBack.onFailure(-601, errorMsg);
            }
        };

        // send request
        GSHttpsUtil.getInstance().queryServers(gameId, opId, opGameId, pageNum,
                pageTotal, extra4, backJson, back);
    }

    /**
     * query last-login
     *
     * @param context
     * @param gameId
     * @param opId
     * @param opGameId
     * @param isMix
     * @param callback
     */
    public void queryLastLogin(final Context context, final String gameId,
            final String opId, final String userId, String opGameId,
            final boolean isMix, String extra4, String packageId, String backColumns,
            final GSRolesCallBack callback) {

        // Returns only the most recently logged-in role. Unlike queryGameRoles it does not answer
        // from the cache first; the cache is used only inside the throttle window.
        final List<GSDBRole> localRoles = GSDBUtil.getInstance(context)
                .queryLegalData(gameId, opId, userId, isMix);

        // The throttle uses TAKT_TIME seconds converted to milliseconds, so the window follows
        // setUpdateInterval (60 seconds by default). Example: with 60, a call 30000 ms after the
        // last request for the same extra4 stays in the window; at 61000 ms it queries again. An
        // empty extra4 never throttles.
        if (TextUtils.isEmpty(extra4) || !timeStampCache.containsKey(extra4)
                || System.currentTimeMillis()
                        - timeStampCache.get(extra4) > TAKT_TIME * 1000) {
            // 正常查询
        } else {
            LogUtils.d("queryLastLogin,60s内的再次点击不发起网络请求");
            // Inside the window only the first cached row is returned, in the order queryLegalData
            // gives; the network path sorts by login time instead. With no cached rows the method
            // goes on and sends the query anyway.
            if (null != localRoles && localRoles.size() > 0) {
                final ArrayList<GSGameRole> localRolesBackArr = new ArrayList<>();
                final GSGameRole tmp = GSConvert
                        .data2GameRole(localRoles.get(0));
                localRolesBackArr.add(tmp);
                // 立即返回本地缓存
                LogUtils.d("本地缓存的数据");
                callback.onSuccess(localRolesBackArr);
                return;
            }
        }
        LogUtils.d("queryLastLogin:本地缓存时间");
        // Recorded before the request, even for a null or empty extra4, and shared with
        // queryGameRoles through the same map.
        timeStampCache.put(extra4, System.currentTimeMillis());
        HRoleBack backRoles = new HRoleBack() {
            @Override
            public void onFailure(Exception e, String errorMsg) {
                LogUtils.d(
                        "queryGameRoles|query roles failure:" + errorMsg);
                // A transport failure is reported only without cached roles. With cached roles
                // outside the throttle window, the caller receives nothing from this path.
                if (null == localRoles || localRoles.size() <= 0) {
                    callback.onFailure(-601, "网络出错啦");
                }
            }

            @Override
            public void onSuccess(final GSRespRoleResult resp) {
                // Error handling matches queryGameRoles: errors are reported only when there are
                // no cached roles.
                if (resp == null
                        || (0 != resp.getRetCode() && (resp == null || (401 != resp
                                .getRetCode())))) {
                    if (null == localRoles || localRoles.size() <= 0) {
                        if (resp == null || 300 == resp.getRetCode()) {
                            callback.onFailure(-611, "内部服务错误");
                            return;
                        }
                        if (resp != null && 200 == resp.getRetCode()) {
                            callback.onFailure(-610, "请求参数错误");
                            return;
                        }
                        if (resp != null && 900 == resp.getRetCode()) {
                            callback.onFailure(-613, "签名错误");
                            return;
                        }
                        if (resp != null && 901 == resp.getRetCode()) {
                            callback.onFailure(-614, "签名超时");
                            return;
                        }
                        callback.onFailure(-602, "请求返回错误");
                    }
                } else if (resp != null && 401 == resp.getRetCode()) {
                    // 401 calls clearRoles with a null list. The empty-role code 0 is reported
                    // only when nothing was cached; otherwise the caller gets no answer.
                    GSDBUtil.getInstance(context).clearRoles(gameId, opId,
                            userId, isMix, null);
                    if (null == localRoles || localRoles.size() <= 0) {
                        callback.onFailure(0, "角色数据为空");
                        return;
                    }
                } else {
                    LogUtils.d("queryGameRoles|获取数据成功");
                    List<GSResqRole> reqRoles = resp.getData();
                    if (reqRoles == null || reqRoles.size() <= 0) {
                        if (null == localRoles || localRoles.size() <= 0) {
                            callback.onFailure(-602, "后端返回成功，但是没数据，异常");
                        }
                        return;
                    } else {
                        // Converted roles and their server ids are gathered the same way as in
                        // queryGameRoles. The id list becomes the JSON array text of the appoint
                        // query.
                        int size = reqRoles.size();
                        ArrayList<GSDBRole> needSaveRoles = new ArrayList<GSDBRole>();
                        final JSONArray serverIds = new JSONArray();
                        for (int i = 0; i < size; i++) {
                            GSDBRole saveData = GSConvert.reqRole2Data(gameId,
                                    opId, userId, GSTools.getDeviceId(context),
                                    isMix, reqRoles.get(i), true);
                            needSaveRoles.add(saveData);
                            serverIds.put(reqRoles.get(i).getServerId());
                        }
                        // 清空以前的list，重新保存现在的数据
                        GSDBUtil.getInstance(context).clearRoles(gameId, opId,
                                userId, isMix, needSaveRoles);

                        // Unlike queryGameRoles, this handler reports every error and the final
                        // role whether or not roles were cached. The exception is transport
                        // failure, which is still reported only when the cache was empty.
                        HServerAppointBack backQueryServers = new HServerAppointBack() {

                            @Override
                            public void onFailure(Exception e,
                                    String errorMsg) {
                                if (null == localRoles
                                        || localRoles.size() <= 0) {
                                    LogUtils.d(
                                            "queryGameRoles|query roles failure:"
                                                    + "queryAppointServers"
                                                    + errorMsg);
                                    callback.onFailure(-601, "网络出错啦");
                                }
                            }

                            @Override
                            public void onSuccess(
                                    GSRespServerAppointResult backServerAppoint) {
                                if (null == backServerAppoint
                                        || 0 != backServerAppoint.getRetCode()) {
                                    // Mapping: null or 300 gives -611, 200 gives -610, 900 gives
                                    // -613, 901 gives -614, 402 gives -616, 401 gives 0 with the
                                    // empty-role text, and anything else gives -602.
                                    if (backServerAppoint == null || 300 == backServerAppoint
                                            .getRetCode()) {
                                        callback.onFailure(-611, "内部服务错误");
                                        return;
                                    }
                                    if (backServerAppoint != null && 200 == backServerAppoint
                                            .getRetCode()) {
                                        callback.onFailure(-610, "请求参数错误");
                                        return;
                                    }
                                    if (backServerAppoint != null && 900 == backServerAppoint
                                            .getRetCode()) {
                                        callback.onFailure(-613, "签名错误");
                                        return;
                                    }
                                    if (backServerAppoint != null && 901 == backServerAppoint
                                            .getRetCode()) {
                                        callback.onFailure(-614, "签名超时");
                                        return;
                                    }
                                    if (backServerAppoint != null && 402 == backServerAppoint
                                            .getRetCode()) {
                                        callback.onFailure(-616, "风控拒绝");
                                        return;
                                    }
                                    if (backServerAppoint != null && 401 == backServerAppoint
                                            .getRetCode()) {
                                        callback.onFailure(0, "角色数据为空");
                                        return;
                                    }
                                    callback.onFailure(-602, "请求返回错误");
                                    return;
                                }
                                // 保存服务器列表给角色
                                List<String> backServers = backServerAppoint
                                        .getData();
                                // A successful answer with no server strings is reported as -602
                                // here, even when roles were cached.
                                if (null == backServers
                                        || backServers.isEmpty()) {
                                    callback.onFailure(-602, "请求返回错误");
                                    return;
                                } else {
                                    ArrayList<GSDBRole> backRolesArr = new ArrayList<GSDBRole>();
                                    // Parsing and matching follow queryGameRoles. Bad entries are
                                    // skipped, and each role on a listed server receives that JSON
                                    // text as server info and is saved again.
                                    for (String strServer : backServers) {
                                        LogUtils.d("server:" + strServer);
                                        String serverId;
                                        try {
                                            JSONObject serverObject = new JSONObject(strServer);
                                            serverId = serverObject.getString("server_id");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            continue;
                                        }
                                        // 更新服务器
                                        for (GSDBRole role : needSaveRoles) {
                                            if (role.getServerId()
                                                    .equals(serverId)) {
                                                role.setServerInfo(strServer);
                                                LogUtils.d("backRoles "
                                                        + "serverId :" + serverId + " ,roleName:" + role.getRoleName());
                                                backRolesArr.add(role);
                                                GSDBUtil.getInstance(context)
                                                        .saveOrUpdate(role,
                                                                true);
                                            }
                                        }
                                    }
                                    // No role matched a listed server, so there is no role to
                                    // pick, and -602 is reported.
                                    if (backRolesArr.size() <= 0) {
                                        callback.onFailure(-602,
                                                "请求返回错误");
                                        LogUtils.d("backRoles"
                                                + " == null "
                                                + backServerAppoint
                                                        .toString());
                                        return;
                                    }
                                    // 按登录时间倒序，取最近登录的角色
                                    Collections.sort(backRolesArr,
                                            new Comparator<GSDBRole>() {
                                                @Override
                                                public int compare(
                                                        GSDBRole lhs,
                                                        GSDBRole rhs) {
                                                    // Orders by login time, latest first, so index 0 is
                                                    // the most recent login. Example: login times 100,
                                                    // 300 and 200 sort to 300, 200, 100, and the role
                                                    // with 300 is returned. Equal times compare as 0 and
                                                    // keep their relative order, since Collections.sort
                                                    // is stable.
                                                    if (lhs.getLoginTime() > rhs
                                                            .getLoginTime()) {
                                                        return -1;
                                                    } else if (lhs
                                                            .getLoginTime() == rhs
                                                                    .getLoginTime()) {
                                                        return 0;
                                                    }
                                                    return 1;
                                                }
                                            });
                                    // Only one role is delivered, wrapped in a list to fit
                                    // GSRolesCallBack.
                                    final ArrayList<GSGameRole> finalBackRoles = new ArrayList<GSGameRole>();
                                    finalBackRoles.add(GSConvert.data2GameRole(
                                            backRolesArr.get(0)));
                                    callback.onSuccess(finalBackRoles);
                                }
                            }
                        };

                        // 重新访问一次有意义的服务器列表
                        GSHttpsUtil.getInstance().queryAppointServers(gameId,
                                opId, serverIds.toString(), opGameId, packageId,
                                backColumns, backQueryServers);
                    }

                    // 更新数据
                    List<GSDBRole> upload = GSDBUtil.getInstance(context)
                            .queryUpdateData(gameId, opId);

                    // As in queryGameRoles, the rows from queryUpdateData are uploaded right after
                    // the appoint query is sent, and only when the server returned roles.
                    if (null == upload || upload.size() <= 0) {
                        LogUtils.e("没有需要上传的数据");
                        return;
                    }

                    // 调用服务器接口更新
                    GSHttpsUtil.getInstance().updateRoles(gameId, opId, isMix,
                            upload, new HRoleBack() {
                                @Override
                                public void onSuccess(GSRespRoleResult resp) {
                                    if (null == resp) {
                                        LogUtils.e("更新失败，返回的对象为空");
                                        return;
                                    }
                                    if (resp.getRetCode() == 0) {
                                        GSDBUtil.getInstance(context)
                                                .saveUpdated(upload, true);
                                    } else {
                                        LogUtils.e("更新失败:"
                                                + resp.getRetCode() + ","
                                                + resp.getRetMsg());
                                    }
                                }

                                @Override
                                public void onFailure(Exception e,
                                        String errorMsg) {
                                    LogUtils.e("访问失败:" + errorMsg);
                                }
                            });
                }
            }
        };
        // req
        GSHttpsUtil.getInstance().queryRolesForUid(gameId, userId, opId, isMix,
                backRoles);
    }

    /**
     * query servers, then merge the recommended server styles
     * 
     * @param context
     * @param gameId
     * @param opId
     * @param opGameId
     * @param pageNum
     * @param pageTotal
     * @param cache
     * @param extra4
     * @param callBack
     * @param backJson
     */
    public void queryRecoServers(final Context context, final String gameId,
            final String opId, final String opGameId, final int pageNum,
            final int pageTotal, String cache, String extra4,
            final GServerCallBack callBack, String backJson) {
        // Any cache value except the exact string "0", null included, lets the cache answer before
        // the request. "0" always goes to the network first.
        if (!("0".equals(cache))) {
            boolean bCache = CacheUtils.isCallBackData(context, gameId, opId,
                    opGameId, pageNum, pageTotal, backJson, callBack, false);
            if (bCache) {
                LogUtils.d("queryGameServers,发起请求前使用缓存返回了数据");
                return;
            }
        }

        HServerBack back = new HServerBack() {

            @Override
            public void onSuccess(GSRespServerResult resp) {
                if (null == resp) {
                    callBack.onFailure(-611, "访问服务器出错");
                    return;
                }

                if (resp.getRetCode() == 0) {
                    // Code 0 without data is reported as -611, with no cache fallback, unlike
                    // queryGameServers.
                    if (resp.getData() == null) {
                        Log.e("onSuccess", "resp.getData()==null");
                        callBack.onFailure(-611, "访问服务器出错");
                        return;
                    }
                    Log.e("onSuccess", "queryReco");
                    // The plain list is cached first. queryReco may later overwrite this entry
                    // with the merged list.
                    CacheUtils.saveGSRespServerResult(context, gameId, opId,
                            opGameId, pageNum, pageTotal, backJson, resp);
                    // The caller's answer comes from queryReco, which reports success with this
                    // page on every path, merged or not.
                    queryReco(context, gameId, opId, opGameId, pageNum,
                            pageTotal, resp, callBack, backJson);
                } else {
                    // 401 and the other codes are handled exactly as in queryGameServers.
                    if (401 == resp.getRetCode()) {
                        callBack.onFailure(0, "无数据");
                        CacheUtils.deleteCache(context, gameId, opId, opGameId,
                                pageNum, pageTotal, backJson);
                    } else {
                        if (402 == resp.getRetCode()) {
                            callBack.onFailure(-616, "风控拒绝");
                            return;
                        }
                        if (300 == resp.getRetCode()) {
                            callBack.onFailure(-611, "内部服务错误");
                            return;
                        }
                        if (200 == resp.getRetCode()) {
                            callBack.onFailure(-610, "请求参数错误");
                            return;
                        }
                        if (900 == resp.getRetCode()) {
                            callBack.onFailure(-613, "签名错误");
                            return;
                        }
                        if (901 == resp.getRetCode()) {
                            callBack.onFailure(-614, "签名超时");
                            return;
                        }
                        callBack.onFailure(-602, "请求返回错误");
                    }
                }
            }

            @Override
            public void onFailure(Exception e, String errorMsg) {
                // A transport failure falls back to the cache even when the cache value was "0".
                boolean bCache = CacheUtils.isCallBackData(context, gameId,
                        opId, opGameId, pageNum, pageTotal, backJson, callBack,
                        true);
                if (bCache) {
                    LogUtils.d("queryGameServers,请求异常网络问题？使用缓存返回了数据");
                    return;
                }
                LogUtils.w("queryGameServers failed: " + errorMsg + "\n"
                        + Log.getStackTraceString(e));
                callBack.onFailure(-601, errorMsg);
            }
        };

        // send request
        GSHttpsUtil.getInstance().queryServers(gameId, opId, opGameId, pageNum,
                pageTotal, extra4, backJson, back);
    }

    /**
     * Adds recommendation styles to a server page that has already succeeded. resp must hold
     * non-null data, because every branch reads resp.getData(); queryRecoServers checks this
     * before calling. The request sends the game id with opGameId, not opId.
     */
    public void queryReco(final Context context, final String gameId,
            final String opId, final String opGameId, final int pageNum,
            final int pageTotal, GSRespServerResult resp,
            final GServerCallBack callBack, String backJson) {
        HServerRecoBack back = new HServerRecoBack() {

            @Override
            public void onFailure(Exception e, String errorMsg) {
                // A failed recommendation request still answers the caller with the plain page, so
                // this step never turns a success into a failure.
                LogUtils.w("queryRecoServers failed: " + errorMsg + "\n"
                        + Log.getStackTraceString(e));

                List<String> servers = resp.getData().getList();
                callBack.onSuccess(resp.getData().getTotalCount(), servers);
            }

            @Override
            public void onSuccess(GSRespServerRecoResult resp1) {

                List<String> servers = resp.getData().getList();
                // A null recommendation answer also yields the plain page. The cache then keeps
                // the version saved by queryRecoServers.
                if (null == resp1) {
                    callBack.onSuccess(resp.getData().getTotalCount(), servers);
                    return;
                }

                if (resp1.getRetCode() == 0) {
                    if (resp1.getData() == null || resp1.getData().size() <= 0) {
                        Log.e("queryReco onSuccess", "resp.getData()==null");
                        callBack.onSuccess(resp.getData().getTotalCount(),
                                servers);
                        return;
                    }
                    List<String> recoServers = resp1.getData();
                    // Every server string is compared with every recommendation, and both are
                    // parsed again on each pass. A server already updated therefore carries its
                    // new_style into later comparisons. A parse error skips only that pair.
                    for (int i = 0; i < servers.size(); i++) {
                        for (int j = 0; j < recoServers.size(); j++) {
                            try {
                                JSONObject jsonObject = new JSONObject(
                                        servers.get(i));
                                JSONObject jsonObjectReco = new JSONObject(
                                        recoServers.get(j));
                                String coverStyle = jsonObject
                                        .optString("cover_style");
                                String serverId = jsonObject
                                        .optString("server_id");
                                String serverIdCompart = jsonObjectReco
                                        .optString("serverId");
                                String newStyle = jsonObjectReco
                                        .optString("new_style");
                                // A server is styled only if its cover_style is "1" and its
                                // server_id equals the recommendation's serverId. The
                                // recommendation's new_style is copied in, or an empty string if
                                // it has none. Example: {"server_id":"12","cover_style":"1"} with
                                // {"serverId":"12","new_style":"A"} gains "new_style":"A". If two
                                // recommendations name server 12, the later one wins.
                                if (coverStyle.equals("1")
                                        && serverId.equals(serverIdCompart)) {
                                    jsonObject.put("new_style", newStyle);
                                    servers.set(i, jsonObject.toString());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // The merged list is written back into the response, and the response is
                    // cached again under the same key, replacing the plain page saved earlier.
                    GSRespServerItem gsRespServerItem = resp.getData();
                    gsRespServerItem.setList(servers);

                    resp.setData(gsRespServerItem);

                    CacheUtils.saveGSRespServerResult(context, gameId, opId,
                            opGameId, pageNum, pageTotal, backJson, resp);
                    callBack.onSuccess(resp.getData().getTotalCount(), servers);
                } else {
                    // A non-zero recommendation code also returns the plain list, and the cache is
                    // not written again.
                    callBack.onSuccess(resp.getData().getTotalCount(), servers);
                }
            }
        };
        // Sends the recommendation request. back then answers the caller with success in every
        // case.
        GSHttpsUtil.getInstance().queryRecoServers(gameId, opGameId, back);

    }

}
