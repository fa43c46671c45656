/*
 * Drives the xsdk module's role and server jobs as the game calls them and checks two things:
 * requests reaching StubServer and answers returned as PRINODOR_SDK_CALLBACK lines. Each test
 * launches AppActivity, picks a fresh random user id so roles left in the shared server by other
 * tests never match, and sets a 60-second role update interval. Role and user JSON is built by
 * small helpers. awaitSent polls the server's received requests, and answer waits for the callback
 * of one function, parses its JSON payload and clears the bridge.
 */
package com.elvano.bcore.module.xsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cocos.game.AppActivity;
import com.cocos.game.sdk.PrinodorSdk;
import com.cocos.lib.JsbBridge;
import com.elvano.gserver.utils.GSTools;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/** The role and server jobs as the game calls them: CALL_SDK_FUNCTION("xsdk", ...). */
@RunWith(RobolectricTestRunner.class)
public class XSDKHandlerTest {
    /**
     * Set per test, so every role and query in a test belongs to a user no other test has used.
     */
    private String user;

    @BeforeClass
    public static void server() throws Exception {
        // The stub server is started once for the whole class.
        StubServer.start();
    }

    @Before
    public void start() throws Exception {
        JsbBridge.clear();
        Robolectric.buildActivity(AppActivity.class).setup();
        idle();
        // Eight hex digits from a random UUID, for example "u1a2b3c4d".
        user = "u" + UUID.randomUUID().toString().substring(0, 8);
        // A 60-second interval throttles repeated updateRole calls within a test unless the test
        // lowers it.
        PrinodorSdk.CALL_SDK_FUNCTION("xsdk", "setUpdateInterval", "{\"seconds\":\"60\"}", false);
    }

    private static void idle() throws InterruptedException {
        // Twenty idle rounds with 5 ms sleeps, about 100 ms, letting posted work and background
        // threads progress.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /**
     * Builds a role payload for the current user; role_name is "Hero" plus the role id, so r1
     * gives "Heror1".
     */
    private String role(String roleId, String serverId, int level) {
        return "{\"yz_game_id\":\"1001\",\"opid\":\"2001\",\"osdk_user_id\":\"" + user + "\",\"server_id\":\"" + serverId
                + "\",\"role_id\":\"" + roleId + "\",\"role_name\":\"Hero" + roleId + "\",\"vip_grade\":\"1\",\"level\":\""
                + level + "\",\"roleCreateTime\":\"1700000000\"}";
    }

    /**
     * extra is inserted raw after osdk_user_id, so it must be empty or start with a comma.
     */
    private String user(String extra) {
        return "{\"yz_game_id\":\"1001\",\"opid\":\"2001\",\"osdk_user_id\":\"" + user + "\"" + extra + "}";
    }

    /** The answer of func the game got as PRINODOR_SDK_CALLBACK ["xsdk", func, json]. */
    private static JSONObject answer(String func) throws Exception {
        String prefix = "PRINODOR_SDK_CALLBACK ";
        // Each callback line is a JSON array of module, function and payload, where the payload is
        // itself a JSON string. Lines from other modules or functions are skipped.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (String line : JsbBridge.received()) {
                if (line.startsWith(prefix)) {
                    JSONArray args = new JSONArray(line.substring(prefix.length()));
                    if ("xsdk".equals(args.getString(0)) && func.equals(args.getString(1))) {
                        // Clearing on a match means a later answer call for the same function
                        // cannot return this line again; other lines received so far are dropped
                        // too.
                        JsbBridge.clear();
                        return new JSONObject(args.getString(2));
                    }
                }
            }
            Thread.sleep(10);
        }
        // Fails after about 500 rounds with the function name.
        throw new AssertionError("no answer to " + func);
    }

    /** Requests the stand-in got on path that mention text. */
    private static int sent(String path, String text) {
        int n = 0;
        // Iterates over an array copy rather than the live list, which server threads may still be
        // appending to.
        for (StubServer.Request request : StubServer.RECEIVED.toArray(new StubServer.Request[0])) {
            // A substring match on the request's params text, such as "\"level\":7" or the user
            // id.
            if (request.path.equals(path) && request.params.toString().contains(text)) {
                n++;
            }
        }
        return n;
    }

    private static void awaitSent(String path, String text) throws Exception {
        // Up to 300 rounds of idle, each about 100 ms, before asserting.
        for (int i = 0; i < 300 && sent(path, text) == 0; i++) {
            idle();
        }
        assertTrue(path + " " + text, sent(path, text) > 0);
    }

    @Test
    public void createRoleIsUploadedAndListedByQueryRoles() throws Exception {
        PrinodorSdk.CALL_SDK_FUNCTION("xsdk", "createRole", role("r1", "2", 5), false);
        // The upload must land first, or queryRoles could answer without the new role.
        awaitSent("/gserver/role/update", user);
        PrinodorSdk.CALL_SDK_FUNCTION("xsdk", "queryRoles", user(""), false);
        JSONObject answer = answer("queryRoles");
        assertEquals(1, answer.getInt("code"));
        // role("r1", ...) names the role "Heror1".
        assertEquals("Heror1", answer.getJSONArray("data").getJSONObject(0).getString("role_name"));
    }

    @Test
    public void updateRoleUploadsAtMostOncePerInterval() throws Exception {
        PrinodorSdk.CALL_SDK_FUNCTION("xsdk", "updateRole", role("r2", "1", 7), false);
        awaitSent("/gserver/role/update", "\"level\":7");
        // The interval starts when the reply arrives, which can be after the stand-in saw the request.
        for (int i = 0; i < 300 && GSTools.getUpdateTime(RuntimeEnvironment.getApplication()) == 0; i++) {
            idle();
        }
        // Level 8 comes inside the 60-second interval that began with level 7's reply.
        PrinodorSdk.CALL_SDK_FUNCTION("xsdk", "updateRole", role("r2", "1", 8), false);
        idle();
        // No request carrying level 8 reached the server.
        assertEquals(0, sent("/gserver/role/update", "\"level\":8"));
        // An interval of zero lifts the throttle, so level 9 is uploaded.
        PrinodorSdk.CALL_SDK_FUNCTION("xsdk", "setUpdateInterval", "{\"seconds\":\"0\"}", false);
        PrinodorSdk.CALL_SDK_FUNCTION("xsdk", "updateRole", role("r2", "1", 9), false);
        awaitSent("/gserver/role/update", "\"level\":9");
    }

    @Test
    public void enterGameMakesTheRoleTheLastOne() throws Exception {
        PrinodorSdk.CALL_SDK_FUNCTION("xsdk", "createRole", role("r3", "1", 1), false);
        // r4 is created after r3, so r3 becomes the last role only through enterGame.
        PrinodorSdk.CALL_SDK_FUNCTION("xsdk", "createRole", role("r4", "3", 1), false);
        awaitSent("/gserver/role/update", "r4");
        PrinodorSdk.CALL_SDK_FUNCTION("xsdk", "enterGame", role("r3", "1", 1), false);
        // The login request for r3 marks it as the last role even though r4 was created later.
        awaitSent("/gserver/role/login", "r3");
        PrinodorSdk.CALL_SDK_FUNCTION("xsdk", "queryLastRole", user(""), false);
        JSONObject data = answer("queryLastRole").getJSONObject("data");
        assertEquals("r3", data.getString("role_id"));
        // Entering the game also records a login time.
        assertTrue(data.getLong("roleLoginTime") > 0);
    }

    @Test
    public void deleteRoleAndDeleteRoleNewRemoveTheRole() throws Exception {
        PrinodorSdk.CALL_SDK_FUNCTION("xsdk", "createRole", role("r5", "1", 1), false);
        PrinodorSdk.CALL_SDK_FUNCTION("xsdk", "createRole", role("r6", "2", 1), false);
        awaitSent("/gserver/role/update", "r6");
        PrinodorSdk.CALL_SDK_FUNCTION("xsdk", "deleteRole", role("r5", "1", 1), false);
        // Each delete call answers code 1 when the role existed.
        assertEquals(1, answer("deleteRole").getInt("code"));
        PrinodorSdk.CALL_SDK_FUNCTION("xsdk", "deleteRoleNew", role("r6", "2", 1), false);
        assertEquals(1, answer("deleteRoleNew").getInt("code"));
        // Deleting r6 again, after deleteRoleNew removed it, still answers code 1, but its message
        // carries the no-data text.
        PrinodorSdk.CALL_SDK_FUNCTION("xsdk", "deleteRole", role("r6", "2", 1), false);
        JSONObject again = answer("deleteRole");
        assertEquals(1, again.getInt("code"));
        assertTrue(again.getString("msg"), again.getString("msg").contains("无数据"));
    }

    @Test
    public void transferRolesCopiesTheRolesToTheOldUser() throws Exception {
        PrinodorSdk.CALL_SDK_FUNCTION("xsdk", "createRole", role("r7", "4", 3), false);
        awaitSent("/gserver/role/update", "r7");
        // The old user id is derived from the current one, so it is unique too.
        String old = "old" + user;
        PrinodorSdk.CALL_SDK_FUNCTION("xsdk", "transferRoles", user(",\"old_osdk_user_id\":\"" + old + "\""), false);
        assertEquals(1, answer("transferRoles").getInt("code"));
        // The copied roles are uploaded under the old user id.
        awaitSent("/gserver/role/update", old);
    }

    @Test
    public void queryServersPagesAndCachesTheList() throws Exception {
        // Asks for page 2 with two servers per page.
        String query = "{\"yz_game_id\":\"1001\",\"opid\":\"2001\",\"opgameid\":\"0\",\"pageSize\":\"2\",\"pageNo\":\"2\"}";
        PrinodorSdk.CALL_SDK_FUNCTION("xsdk", "queryServers", query, false);
        JSONObject data = answer("queryServers").getJSONObject("data");
        // Five servers in total; page 2 holds the third and fourth, so its first entry is server
        // "3".
        assertEquals(5, data.getInt("totalCount"));
        assertEquals("3", data.getJSONArray("list").getJSONObject(0).getString("server_id"));
        // The count of server list requests before the repeat query must be unchanged afterwards,
        // showing the second answer made no request.
        int requests = sent("/gserver/server/list", "1001");
        PrinodorSdk.CALL_SDK_FUNCTION("xsdk", "queryServers", query, false);
        assertEquals(1, answer("queryServers").getInt("code"));
        assertEquals(requests, sent("/gserver/server/list", "1001"));
    }

    @Test
    public void queryRecoServersMarksTheRecommendedServer() throws Exception {
        PrinodorSdk.CALL_SDK_FUNCTION("xsdk", "queryRecoServers",
                "{\"yz_game_id\":\"1001\",\"opid\":\"2001\",\"opgameid\":\"\",\"isCache\":\"0\"}", false);
        JSONArray list = answer("queryRecoServers").getJSONObject("data").getJSONArray("list");
        // Only the fifth listed server is marked "hot"; the first has no new_style key.
        assertEquals("hot", list.getJSONObject(4).getString("new_style"));
        assertFalse(list.getJSONObject(0).has("new_style"));
    }

    @Test
    public void checkRoleWithUserIdAnswersTheRoleCount() throws Exception {
        PrinodorSdk.CALL_SDK_FUNCTION("xsdk", "createRole", role("r8", "2", 1), false);
        awaitSent("/gserver/role/update", "r8");
        AtomicReference<String> result = new AtomicReference<>();
        // As the bind flow calls it by reflection: (gameId, opId, opGameId, userId, listener).
        XSDKHandler.class.getMethod("checkRoleWithUserId", String.class, String.class, String.class, String.class,
                XSDKHandler.CheckRoleListener.class).invoke(XSDKHandler.class.newInstance(), "1001", "2001", "1001001",
                user, (XSDKHandler.CheckRoleListener) result::set);
        // The listener is called asynchronously; up to 100 idle rounds are allowed.
        for (int i = 0; i < 100 && result.get() == null; i++) {
            idle();
        }
        // This user has only r8, so the count is 1.
        assertEquals(1, new JSONObject(result.get()).getInt("size"));
    }

    @Test
    public void missingKeysAndUnknownUsersAreRefused() throws Exception {
        // Without osdk_user_id, deleteRole answers code -1 and names the call in its message.
        PrinodorSdk.CALL_SDK_FUNCTION("xsdk", "deleteRole", "{\"yz_game_id\":\"1001\",\"opid\":\"2001\"}", false);
        JSONObject delete = answer("deleteRole");
        assertEquals(-1, delete.getInt("code"));
        assertEquals("deleteRole时参数为空", delete.getString("msg"));
        PrinodorSdk.CALL_SDK_FUNCTION("xsdk", "queryServers", "{\"opid\":\"2001\"}", false);
        assertEquals("queryServers时参数为空", answer("queryServers").getString("msg"));
        // A fresh user with no roles gets code 0 and the empty-role message.
        PrinodorSdk.CALL_SDK_FUNCTION("xsdk", "queryRoles", user(""), false);
        JSONObject roles = answer("queryRoles");
        assertEquals(0, roles.getInt("code"));
        assertEquals("查询角色失败：角色数据为空", roles.getString("msg"));
    }
}
