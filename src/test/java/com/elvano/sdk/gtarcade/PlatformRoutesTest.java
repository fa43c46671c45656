/*
 * Each test drives the account SDK one route at a time through the game's own entry point and
 * reads the result the way the game would. call() first clears the bridge log and drains
 * Robolectric's record of started activities, then makes the call. answer() steps the main looper
 * until a matching callback line appears and unwraps the JSON inside it. Screens a route opens are
 * reached with AccountRun and pressed by their localized text or by position. The checks read only
 * what reached the bridge, the stub server, the Play Games fakes or the started activities.
 */
package com.elvano.sdk.gtarcade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cocos.game.AppActivity;
import com.cocos.game.sdk.PrinodorSdk;
import com.elvano.android.framework.JsonUtils;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CenterScrollViewLayout;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.account.bind.BindAccountModel;
import com.elvano.sdk.gtarcade.module.account.bind.view.BindChooseItemLayout;
import com.elvano.sdk.gtarcade.module.account.pay.JaDateBirthModel;
import com.elvano.sdk.gtarcade.module.account.upgrade.GuestUpgradeSuccessModel;
import com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeAccountModelNew;
import com.elvano.sdk.gtarcade.module.account.upgrade.view.GtarcadeUpgradeLayoutNew;
import com.elvano.sdk.gtarcade.module.base.response.ConfigResponse;
import com.elvano.sdk.gtarcade.module.login.EuSelectRegionModel;
import com.elvano.sdk.gtarcade.module.login.EuUserAgreementModel;
import com.elvano.sdk.gtarcade.module.login.SecondaryLoginModel;
import com.elvano.sdk.gtarcade.module.login.UserAgreementModel;
import com.google.android.libraries.play.games.inputmapping.Input;
import com.google.android.libraries.play.games.inputmapping.datamodel.InputAction;
import com.google.android.gms.games.playergameevent.PlayerGameEvent;
import com.cocos.lib.JsbBridge;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import games.GamesApiClient;
import play.GamesProvider;
import stubserver.Accounts;
import stubserver.StubServer;

/** The account SDK's public calls as the game makes them: CALL_SDK_FUNCTION("platform", name, json), answered as "platform" name. */
@RunWith(RobolectricTestRunner.class)
public class PlatformRoutesTest {

    @Test
    public void euComplianceAsksTheRegionAndAnswersOnceTheAgreementIsAccepted() throws Exception {
        AppActivity game = AccountRun.start();
        // The compliance flow is switched on directly in the config the SDK holds, not through a
        // server config answer.
        SdkManager.getInstance().getConfig().setShowEUCompliance(true);
        // A player who picked a country outside the EU before.
        PreferenceTools.createSaveString(game, "gta_eu_data", "gta_eu_saved_countay_mode", "{\"country_en\":\"Japan\",\"location_en\":\"AS\"}");
        call("euCompliance", "{}");
        // The region picker opens first; pressing continue with the preloaded country moves on to
        // the agreement screen.
        SdkActivity region = AccountRun.open(SdkActivity.class, EuSelectRegionModel.class.getName());
        AccountRun.clickText(AccountRun.content(region), Tools.getString(region, "continue"));
        SdkActivity agreement = AccountRun.open(SdkActivity.class, EuUserAgreementModel.class.getName());
        // The agreement may take several presses of agree before the screen finishes. The loop
        // stops as soon as it is finishing, and is capped at five presses so a screen that never
        // closes cannot hang the test.
        for (int page = 0; page < 5 && !agreement.isFinishing(); page++) {
            AccountRun.clickText(AccountRun.content(agreement), Tools.getString(agreement, "agree"));
        }
        // A code of 1 is the success answer the game receives for this route.
        assertEquals(1, answer("euCompliance").getInt("code"));
    }

    @Test
    public void userAgreementAnswersThePlayersConsent() throws Exception {
        AccountRun.start();
        call("userAgreement", "{\"euCompliance\":\"GTA\"}");
        SdkActivity page = AccountRun.open(SdkActivity.class, UserAgreementModel.class.getName());
        // Ticks the first check box on the agreement page before agree is pressed.
        AccountRun.views(AccountRun.content(page), CompoundButton.class).get(0).performClick();
        AccountRun.clickText(AccountRun.content(page), Tools.getString(page, "agree"));
        assertEquals(1, answer("userAgreement").getInt("code"));
    }

    @Test
    public void accountLinkLinksTheGuestToAnAccountOfTheTypeAsked() throws Exception {
        AccountRun.start();
        // The link upgrades a guest, so a guest login must have reached the game before
        // accountLink is called.
        PrinodorSdk.GuestSingleLogin();
        AccountRun.await("PRINODOR_LOGIN_SUCCESS");
        // linkOption: the link answers (the SDK's plain accountLink does not).
        call("accountLink", "{\"type\":1,\"linkOption\":true}");
        upgradeTo("linked@example.com");
        assertEquals(1, answer("accountLink").getInt("code"));
        // After the link, the SDK's current account must carry the uuid the stub server holds for
        // the new account, which shows the guest was switched to it.
        assertEquals(Accounts.find("linked@example.com").uuid, SdkConfig.getInstance().getAccount().getUuid());
    }

    @Test
    public void queryGTaUserNameAnswersTheAccountsName() throws Exception {
        AppActivity game = AccountRun.start();
        // Sets up an account and logs into it through the GTA form, so the route has a named
        // account to report.
        AccountRun.account("named@example.com", "secret1");
        AccountRun.gtaLogin(game, "named@example.com", "secret1");
        call("queryGTaUserName", "{}");
        JSONObject answer = answer("queryGTaUserName");
        assertEquals(1, answer.getInt("code"));
        // The route puts the account name in msg rather than in a data object.
        assertEquals("named@example.com", answer.getString("msg"));
    }

    @Test
    public void showBindAccountViewAnswersTheBoundAccount() throws Exception {
        AccountRun.start();
        PrinodorSdk.GuestSingleLogin();
        AccountRun.await("PRINODOR_LOGIN_SUCCESS");
        call("showBindAccountView", "{}");
        SdkActivity choice = AccountRun.open(SdkActivity.class, BindAccountModel.class.getName());
        // Finds the text view showing the gtarcade account type, then climbs its parents until
        // reaching the BindChooseItemLayout row that holds it.
        View row = AccountRun.views(AccountRun.content(choice), TextView.class).stream()
                .filter(v -> Tools.getString(choice, "gta_gtarcade").contentEquals(v.getText())).findFirst().get();
        while (!(row instanceof BindChooseItemLayout)) {
            row = (View) row.getParent();
        }
        // The row's bind button.
        AccountRun.views(row, TextView.class).stream().filter(View::hasOnClickListeners).findFirst().get().performClick();
        // The bind button leads to the same upgrade form as the account link.
        upgradeTo("bound@example.com");
        JSONObject answer = answer("showBindAccountView");
        assertEquals(1, answer.getInt("code"));
        assertEquals("bound@example.com", answer.getString("msg"));
    }

    @Test
    public void jaPayComplianceChecksTheItemAndAnswersTheRefusal() throws Exception {
        AppActivity game = AccountRun.start();
        AccountRun.account("route.japan@example.com", "secret1");
        AccountRun.gtaLogin(game, "route.japan@example.com", "secret1");
        // Feeds a config answer setting jpRechargeLimit, parsed the same way a server answer is,
        // so the route runs its check against it.
        SdkConfig.getInstance().parse(JsonUtils.parseObject(
                "{\"status\":0,\"data\":[{\"key\":\"jpRechargeLimit\",\"value\":\"1\"}]}", ConfigResponse.class));
        call("jaPayCompliance", "{\"itemId\":\"gem_pack_2\"}");
        // The date-of-birth screen opens; the test leaves it without entering a date.
        AccountRun.leave(AccountRun.open(SdkActivity.class, JaDateBirthModel.class.getName()));
        // The answer carries the refusal code rather than the success code 1.
        assertEquals(101427, answer("jaPayCompliance").getInt("code"));
        // Iterates RECEIVED while holding its monitor, so a request the stub server records
        // meanwhile cannot change the list during the stream. The item id must have gone out as
        // item_id.
        synchronized (StubServer.RECEIVED) {
            assertTrue(StubServer.RECEIVED.stream().anyMatch(r -> r.path.equals("/sdk/v6/payCompliance") && "gem_pack_2".equals(r.params.get("item_id"))));
        }
    }

    @Test
    public void openExternalLinkOpensTheUrlWithTheSignedParams() throws Exception {
        AppActivity game = AccountRun.start();
        // A fake browser activity with an https VIEW filter is registered, so the route's VIEW
        // intent has an activity to resolve to.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(game.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(game.getPackageManager()).addIntentFilterForActivity(browser, filter);
        call("openExternalLink", "{\"url\":\"https://example.org/news\"}");
        Intent view = shadowOf(game.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The route adds a query string to the given URL, and that query must include a ticket
        // parameter.
        assertTrue(view.getDataString(), view.getDataString().startsWith("https://example.org/news?") && view.getDataString().contains("ticket="));
    }

    @Test
    public void automaticLoginPageLogsTheSavedAccountInForTheGamesLogin() throws Exception {
        AppActivity game = AccountRun.start();
        AccountRun.account("again@example.com", "secret1");
        AccountRun.gtaLogin(game, "again@example.com", "secret1");
        JsbBridge.clear();
        call("automaticLoginPage", "{}");
        SdkActivity history = AccountRun.open(SdkActivity.class, SecondaryLoginModel.class.getName());
        AccountRun.clickText(AccountRun.content(history), Tools.getString(history, "gta_login"));
        // The login tip slides in and out before the verify request.
        assertTrue(AccountRun.until(() -> {
            // Each check advances the main looper by 100 ms, which lets the tip's timed steps run
            // before the verify request goes out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return JsbBridge.received().stream().anyMatch(line -> line.startsWith("PRINODOR_LOGIN_SUCCESS")
                    && line.contains(Accounts.find("again@example.com").token));
        }));
    }

    @Test
    public void showLoginMenuAnswersTheLogin() throws Exception {
        AppActivity game = AccountRun.start();
        AccountRun.account("menu@example.com", "secret1");
        AccountRun.gtaLogin(game, "menu@example.com", "secret1");
        call("showLoginMenu", "{}");
        // With a saved account the menu is the account history.
        SdkActivity history = AccountRun.open(SdkActivity.class, SecondaryLoginModel.class.getName());
        AccountRun.clickText(AccountRun.content(history), Tools.getString(history, "gta_login"));
        JSONObject answer = answer("showLoginMenu");
        assertEquals(1, answer.getInt("code"));
        // The login answer's data carries the account's token as osdk_ticket.
        assertEquals(Accounts.find("menu@example.com").token, answer.getJSONObject("data").getString("osdk_ticket"));
    }

    @Test
    public void savedGamesAreSavedLoadedAndShown() throws Exception {
        AppActivity game = AccountRun.start();
        call("saveSnapshot", "{\"saveName\":\"route_slot\",\"saveData\":\"level=7\",\"description\":\"Level 7\"}");
        // Saving answers with the save name, and loading with the saved data, so this sequence is
        // a round trip through the fake snapshot store.
        assertEquals("route_slot", answer("saveSnapshot").getString("msg"));
        call("loadSnapshot", "{\"saveName\":\"route_slot\"}");
        assertEquals("level=7", answer("loadSnapshot").getString("msg"));
        call("showSavedGamesUI", "{}");
        assertEquals("success", answer("showSavedGamesUI").getString("msg"));
        // The saved-games screen is started for a result, with request code 9009.
        assertEquals(9009, shadowOf(game).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void achievementsAreUnlockedAndShown() throws Exception {
        AppActivity game = AccountRun.start();
        call("unLockAchievements", "{\"achievementId\":\"route_first\"}");
        assertEquals("success", answer("unLockAchievements").getString("msg"));
        call("unLockIncrementAchievements", "{\"achievementId\":\"route_steps\",\"numSteps\":4}");
        assertEquals("success", answer("unLockIncrementAchievements").getString("msg"));
        // The GamesApiClient fake records unlocks by id and accumulated steps by id.
        assertEquals(Boolean.TRUE, GamesApiClient.unlocked.get("route_first"));
        assertEquals(Integer.valueOf(4), GamesApiClient.steps.get("route_steps"));
        call("showAchievements", "{}");
        assertEquals("success", answer("showAchievements").getString("msg"));
        // The achievements screen is started for a result, with request code 9003.
        assertEquals(9003, shadowOf(game).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void gameEventsAreRecordedWithTheirDataAndUploaded() throws Exception {
        AppActivity game = AccountRun.start();
        // The authorization check runs before the events are recorded.
        call("verifyPGSAuthorization", "{}");
        assertEquals("success", answer("verifyPGSAuthorization").getString("msg"));
        // Each field of eventData becomes a property of the recorded event. JSON numbers come out
        // as long, so turns 7 is read back as 7L.
        call("recordGameStatsEvent", "{\"eventName\":\"bossBeaten\",\"eventData\":{\"boss\":\"dragon\",\"turns\":7}}");
        assertEquals("success", answer("recordGameStatsEvent").getString("msg"));
        call("recordGameProgress", "{\"currentProgress\":40,\"eventData\":{\"stage\":\"cave\"}}");
        assertEquals("success", answer("recordGameProgress").getString("msg"));
        List<PlayerGameEvent> pending = GamesProvider.getGameStatsClient(game).pending;
        assertEquals("dragon", pending.get(0).properties.get("boss"));
        assertEquals(7L, pending.get(0).properties.get("turns"));
        // A progress event stores currentProgress, 40 here, as a property next to its own
        // eventData fields.
        assertEquals(40L, pending.get(1).properties.get("currentProgress"));
        assertEquals("cave", pending.get(1).properties.get("stage"));
        // Uploading moves pending events to the uploaded list; the first uploaded event keeps its
        // name, bossBeaten.
        call("uploadGameStatsEvents", "{}");
        assertEquals("success", answer("uploadGameStatsEvents").getString("msg"));
        assertEquals("bossBeaten", GamesProvider.getGameStatsClient(game).uploaded.get(0).name);
    }

    @Test
    public void registerInputGivesThePcKeysTheGamesLabels() throws Exception {
        AppActivity game = AccountRun.start();
        // Called directly instead of through call(), because this route's answer is not awaited.
        // Each keyMapData entry maps a key number to a label, and the actions come back in the
        // order 1, then 5.
        PrinodorSdk.CALL_SDK_FUNCTION("platform", "registerInput", "{\"keyMapData\":{\"1\":\"Forward\",\"5\":\"Jump\"}}", false);
        List<InputAction> actions = Input.getInputMappingClient(game).inputMap.inputGroups.get(0).inputActions;
        assertEquals("Forward", actions.get(0).actionLabel);
        assertEquals("Jump", actions.get(1).actionLabel);
    }

    /** Fills the GTA account form the link opened and closes the success screen. */
    private static void upgradeTo(String name) throws Exception {
        SdkActivity form = AccountRun.open(SdkActivity.class, UpgradeAccountModelNew.class.getName());
        // The upgrade screen's content is cast to its layout class so the test can reach the
        // form's fields directly.
        CenterScrollViewLayout fields = ((GtarcadeUpgradeLayoutNew) AccountRun.content(form)).mCenterScrollViewLayout;
        // The agreement box is ticked before submitting, together with an account name and a
        // password.
        fields.mProtocalLayout.setChecked(true);
        fields.mAccountLayout.setEditText(name);
        fields.mPasswordLayout.setEditText("upgrade1");
        // The first Button in the button row is the submit button.
        AccountRun.views(fields.mBtnLayout, Button.class).get(0).performClick();
        // The success screen must be closed before the route sends its answer.
        AccountRun.close(AccountRun.open(SdkActivity.class, GuestUpgradeSuccessModel.class.getName()));
    }

    /** Makes the game's call; what the game received or was started before it is dropped. */
    private static void call(String func, String json) {
        JsbBridge.clear();
        // Drains the activities started earlier, so a later getNextStartedActivity returns only
        // what this call started.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started before the call
        }
        PrinodorSdk.CALL_SDK_FUNCTION("platform", func, json, false);
    }

    /** The last "platform" answer named func, as the game receives it (PRINODOR_SDK_CALLBACK ["platform", func, json]). */
    private static JSONObject answer(String func) throws Exception {
        String event = "PRINODOR_SDK_CALLBACK ";
        // A one-element array is used because the lambda can only capture effectively final
        // locals, yet must hand the found line back.
        String[] found = {null};
        AccountRun.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Every line is scanned on each pass and later matches overwrite earlier ones, so the
            // last answer to func wins. For func userAgreement the prefix is PRINODOR_SDK_CALLBACK
            // ["platform","userAgreement",.
            for (String line : JsbBridge.received()) {
                if (line.startsWith(event + "[\"platform\",\"" + func + "\",")) {
                    found[0] = line.substring(event.length());
                }
            }
            return found[0] != null;
        });
        // until() can give up without a match; this assertion then fails with the route's name.
        assertNotNull("no answer to " + func, found[0]);
        // The line is a JSON array whose element 2 is itself a JSON string, so it is parsed a
        // second time to get the answer object.
        return new JSONObject(new JSONArray(found[0]).getString(2));
    }
}
