/*
 * Opens the game against the stub server and sends a role creation, a game entry and the home-page
 * report through the SDK. It then checks that the game config holds the role fields of the last
 * report. Grade and VIP level arrive as strings and are stored as ints, so "12" becomes 12. A
 * later level-up with grade "13" must overwrite the stored grade.
 */
package com.elvano.sdk.gtarcade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cocos.game.AppActivity;
import com.cocos.game.Start;
import com.cocos.game.sdk.PrinodorSdk;
import com.cocos.lib.JsbBridge;
import com.elvano.sdk.gtarcade.config.GameConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RoleReportTest {
    @Test
    public void roleReportsReachTheGameConfig() throws Exception {
        StubServer.start();
        Robolectric.buildActivity(AppActivity.class).setup();
        Start.settle();
        PrinodorSdk.openLoginPage();
        PrinodorSdk.onCreateRole("s1", "Server 1", "1001", "Hero", "1", "0", "op1", "1700000000");
        // The entry report's grade and VIP level ("12", "3") differ from the creation report's
        // ("1", "0"), so the checks below show that the later report wins.
        PrinodorSdk.onEnterGame("s1", "Server 1", "1001", "Hero", "12", "3", "op1", "1700000000");
        PrinodorSdk.onOpenHomePage();
        // Settling runs the queued work of the reports before the config is read.
        Start.settle();
        GameConfig config = SdkManager.getInstance().getConfig();
        assertEquals("1001", config.getRoleId());
        assertEquals("Hero", config.getRoleName());
        assertEquals("s1", config.getServerId());
        assertEquals("Server 1", config.getServerName());
        assertEquals(12, config.getGrade());
        assertEquals(3, config.getVipGrade());
        PrinodorSdk.onLevelUp("s1", "Server 1", "1001", "Hero", "13", "3", "op1", "1700000000");
        Start.settle();
        assertEquals(13, config.getGrade());
    }
}
