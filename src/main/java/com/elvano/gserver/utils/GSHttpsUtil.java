/*
 * Sends every role and server call as a POST with body parameters to the configured host, and
 * turns the JSON answer into the matching result object. Each public call builds its fields with
 * params. post then hands the body to a Parser: parse fills the result and calls the caller's
 * onSuccess, while transport errors and checked parse errors reach fail and so onFailure.
 * onSuccess fires for any code the service returns, so callers must read retCode themselves. The
 * single instance holds the host, so setHost changes it for all later calls.
 */
package com.elvano.gserver.utils;

import com.elvano.android.framework.HttpUtils;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.gserver.entity.GSDBRole;
import com.elvano.gserver.entity.GSGameRole;
import com.elvano.gserver.entity.GSResqRole;
import com.elvano.gserver.entity.GSRespRoleResult;
import com.elvano.gserver.entity.GSRespServerAppointResult;
import com.elvano.gserver.entity.GSRespServerItem;
import com.elvano.gserver.entity.GSRespServerRecoResult;
import com.elvano.gserver.entity.GSRespServerResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Calls of the role and server service. Every answer is {code, msg, data}: code 0 is success,
 * 401 no data. Answers arrive on the main thread.
 */
public final class GSHttpsUtil {
    public static final String DEFAULT_HOST = "https://gserver-api.portal.example/";
    private static final GSHttpsUtil INSTANCE = new GSHttpsUtil();
    private final HttpUtils mHttp = new HttpUtils(15000);
    private String mHost = DEFAULT_HOST;

    /**
     * onSuccess also fires for non-zero codes; only transport and parse problems reach onFailure.
     */
    public interface HRoleBack {
        void onSuccess(GSRespRoleResult resp);

        void onFailure(Exception e, String errorMsg);
    }

    public interface HServerBack {
        void onSuccess(GSRespServerResult resp);

        void onFailure(Exception e, String errorMsg);
    }

    public interface HServerAppointBack {
        void onSuccess(GSRespServerAppointResult resp);

        void onFailure(Exception e, String errorMsg);
    }

    public interface HServerRecoBack {
        void onSuccess(GSRespServerRecoResult resp);

        void onFailure(Exception e, String errorMsg);
    }

    /**
     * Checked exceptions thrown by parse become a fail call in post.
     */
    private interface Parser {
        void parse(JSONObject json) throws Exception;

        void fail(Exception e, String msg);
    }

    private GSHttpsUtil() {
    }

    public static GSHttpsUtil getInstance() {
        return INSTANCE;
    }

    /** Base URL of the service, ending in "/". */
    public void setHost(String host) {
        mHost = host.endsWith("/") ? host : host + "/";
    }

    private void post(String path, RequestParams params, final Parser parser) {
        mHttp.send(HttpRequest.HttpMethod.POST, mHost + path, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String body) {
                try {
                    // JSONException is checked, so a body that is not a JSON object goes to fail
                    // with "bad answer". back.onSuccess is the last step of every parse and throws
                    // no checked exception, so fail never follows a success.
                    parser.parse(new JSONObject(body));
                } catch (RuntimeException e) {
                    // Runtime errors, including those thrown from the caller's onSuccess, are
                    // passed on to the HTTP library rather than reported as failures.
                    throw e;
                } catch (Exception e) {
                    parser.fail(e, "bad answer: " + e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                parser.fail(error, msg);
            }
        });
    }

    private static RequestParams params(String... pairs) {
        RequestParams params = new RequestParams();
        // Reads key/value pairs. An odd trailing key has no value and is skipped; five arguments
        // give two pairs.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            // A null value is sent as an empty string, so a field is never left out.
            params.addBodyParameter(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
        }
        return params;
    }

    private static RequestParams roleParams(GSGameRole role, boolean isMix) {
        // Shared by role/delete, role/deleteNew and role/login.
        return params("game_id", role.getGameId(), "op_id", role.getOpId(), "user_id", role.getUserId(),
                "server_id", role.getServerId(), "role_id", role.getRoleId(), "is_mix", isMix ? "1" : "0");
    }

    private static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        // A null array yields an empty list. Nested objects become their JSON text, and JSON null
        // becomes "null".
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(String.valueOf(array.opt(i)));
        }
        return list;
    }

    private static HRoleParser roles(HRoleBack back) {
        return new HRoleParser(back);
    }

    private static final class HRoleParser implements Parser {
        private final HRoleBack back;

        HRoleParser(HRoleBack back) {
            this.back = back;
        }

        @Override
        public void parse(JSONObject json) throws Exception {
            GSRespRoleResult resp = new GSRespRoleResult();
            // A missing code gives -1, so it cannot be mistaken for success (0).
            resp.setRetCode(json.optInt("code", -1));
            resp.setRetMsg(json.optString("msg"));
            // An absent or non-array data leaves resp.getData() null.
            JSONArray data = json.optJSONArray("data");
            if (data != null) {
                List<GSResqRole> list = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    // A non-object element throws JSONException, so the whole answer becomes a
                    // failure.
                    JSONObject o = data.getJSONObject(i);
                    GSResqRole role = new GSResqRole();
                    role.setServerId(o.optString("server_id"));
                    role.setRoleId(o.optString("role_id"));
                    role.setRoleName(o.optString("role_name"));
                    role.setExtend(o.optString("extend"));
                    role.setRoleVip(o.optInt("vip_grade"));
                    role.setRoleLevel(o.optInt("level"));
                    role.setCreateTime(o.optLong("create_time"));
                    role.setLoginTime(o.optLong("login_time"));
                    list.add(role);
                }
                resp.setData(list);
            }
            back.onSuccess(resp);
        }

        @Override
        public void fail(Exception e, String msg) {
            back.onFailure(e, msg);
        }
    }

    /**
     * is_mix is sent as "1" or "0".
     */
    public void queryRolesForUid(String gameId, String userId, String opId, boolean isMix, HRoleBack back) {
        post("role/query", params("game_id", gameId, "user_id", userId, "op_id", opId, "is_mix", isMix ? "1" : "0"),
                roles(back));
    }

    /**
     * All roles go in one "roles" field as JSON array text. login_time and op_id are not part of
     * an entry.
     */
    public void updateRoles(String gameId, String opId, boolean isMix, List<GSDBRole> roles, HRoleBack back) {
        JSONArray array = new JSONArray();
        for (GSDBRole role : roles) {
            JSONObject o = new JSONObject();
            try {
                o.put("user_id", role.getUserId());
                o.put("server_id", role.getServerId());
                o.put("role_id", role.getRoleId());
                o.put("role_name", role.getRoleName());
                o.put("extend", role.getExtend());
                o.put("vip_grade", role.getRoleVip());
                o.put("level", role.getRoleLevel());
                o.put("create_time", role.getRoleCreateTime());
                o.put("device_id", role.getDeviceId());
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
            array.put(o);
        }
        post("role/update", params("game_id", gameId, "op_id", opId, "is_mix", isMix ? "1" : "0",
                "roles", array.toString()), roles(back));
    }

    public void deleteRole(GSGameRole role, boolean isMix, HRoleBack back) {
        post("role/delete", roleParams(role, isMix), roles(back));
    }

    /**
     * Same fields as deleteRole; only the path differs.
     */
    public void deleteRoleNew(GSGameRole role, boolean isMix, HRoleBack back) {
        post("role/deleteNew", roleParams(role, isMix), roles(back));
    }

    public void updateLoginTime(GSGameRole role, boolean isMix, long time, HRoleBack back) {
        RequestParams params = roleParams(role, isMix);
        params.addBodyParameter("login_time", String.valueOf(time));
        post("role/login", params, roles(back));
    }

    public void queryAppointServers(String gameId, String opId, String serverIds, HServerAppointBack back) {
        // opGameId and packageId go out empty, and the null backColumns also becomes an empty
        // string in params.
        queryAppointServers(gameId, opId, serverIds, "", "", null, back);
    }

    public void queryAppointServers(String gameId, String opId, String serverIds, String opGameId, String packageId,
                                    String backColumns, final HServerAppointBack back) {
        post("server/appoint", params("game_id", gameId, "op_id", opId, "server_ids", serverIds,
                "op_game_id", opGameId, "package_id", packageId, "back_columns", backColumns), new Parser() {
            @Override
            public void parse(JSONObject json) throws Exception {
                GSRespServerAppointResult resp = new GSRespServerAppointResult();
                resp.setRetCode(json.optInt("code", -1));
                resp.setRetMsg(json.optString("msg"));
                // Never null, as strings returns an empty list for a missing array.
                resp.setData(strings(json.optJSONArray("data")));
                back.onSuccess(resp);
            }

            @Override
            public void fail(Exception e, String msg) {
                back.onFailure(e, msg);
            }
        });
    }

    public void queryServers(String gameId, String opId, String opGameId, int pageNum, int pageTotal,
                             String packageId, String backColumns, final HServerBack back) {
        // Page number and size go out as decimal text.
        post("server/list", params("game_id", gameId, "op_id", opId, "op_game_id", opGameId,
                "page", String.valueOf(pageNum), "page_size", String.valueOf(pageTotal),
                "package_id", packageId, "back_columns", backColumns), new Parser() {
            @Override
            public void parse(JSONObject json) throws Exception {
                GSRespServerResult resp = new GSRespServerResult();
                resp.setRetCode(json.optInt("code", -1));
                resp.setRetMsg(json.optString("msg"));
                // Without a data object resp.getData() stays null, and
                // CacheUtils.saveGSRespServerResult would then fail inside its try.
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    GSRespServerItem item = new GSRespServerItem();
                    // A missing totalCount reads as 0.
                    item.setTotalCount(data.optInt("totalCount"));
                    item.setList(strings(data.optJSONArray("list")));
                    resp.setData(item);
                }
                back.onSuccess(resp);
            }

            @Override
            public void fail(Exception e, String msg) {
                back.onFailure(e, msg);
            }
        });
    }

    public void queryRecoServers(String gameId, String opGameId, final HServerRecoBack back) {
        // Only the game and the op game are sent; the operator is not.
        post("server/reco", params("game_id", gameId, "op_game_id", opGameId), new Parser() {
            @Override
            public void parse(JSONObject json) throws Exception {
                GSRespServerRecoResult resp = new GSRespServerRecoResult();
                resp.setRetCode(json.optInt("code", -1));
                resp.setRetMsg(json.optString("msg"));
                resp.setData(strings(json.optJSONArray("data")));
                back.onSuccess(resp);
            }

            @Override
            public void fail(Exception e, String msg) {
                back.onFailure(e, msg);
            }
        });
    }
}
