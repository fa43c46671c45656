/*
 * Calls SdkManager's Play Games methods directly, with callbacks that each append a short line to
 * one shared list. That lets the order and content of the results be checked as one string. Saves,
 * loads and the auth check come first. Achievements and game events are then checked through the
 * GamesApiClient and GamesProvider fakes. The two screens are checked through the request codes
 * Robolectric records for activities started for a result.
 */
package com.elvano.sdk.gtarcade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.cocos.game.AppActivity;
import com.elvano.sdk.gtarcade.callback.AchievementCallback;
import com.elvano.sdk.gtarcade.callback.GameStatsCallback;
import com.elvano.sdk.gtarcade.callback.PGSAuthorizationCallback;
import com.elvano.sdk.gtarcade.callback.SnapshotLoadCallback;
import com.elvano.sdk.gtarcade.callback.SnapshotSaveCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import games.GamesApiClient;
import play.GamesProvider;

@RunWith(RobolectricTestRunner.class)
public class SdkManagerPlayGamesTest {
    /**
     * Shared by every callback this test creates. JUnit makes a new instance for each test, so the
     * list starts empty.
     */
    private final List<String> answers = new ArrayList<>();

    @Test
    public void savedGamesAchievementsEventsAndTheAuthCheck() throws Exception {
        AppActivity game = AccountRun.start();
        SdkManager sdk = SdkManager.getInstance();

        sdk.verifyPGSAuthorization(game, achievement("auth"));
        sdk.saveSnapshot(game, "slot1", "level=3;gold=120", null, "Level 3", save());
        // The second save to slot1 replaces the first, so the load that follows returns level=4.
        sdk.saveSnapshot(game, "slot1", "level=4", null, "Level 4", save());
        sdk.loadSnapshot(game, "slot1", load());
        // A null save name fails with the message "saveName is null". The exact list compare below
        // needs each callback to have run, in call order, before the next call.
        sdk.loadSnapshot(game, null, load());
        assertEquals("[auth ok, saved slot1, saved slot1, loaded level=4, load failed saveName is null]", answers.toString());

        sdk.unLockAchievements(game, "ach_first", achievement("unlock"));
        sdk.unLockIncrementAchievements(game, "ach_steps", 3, achievement("step"));
        // Increments add up on the same id: 3 + 2 gives the 5 checked below.
        sdk.unLockIncrementAchievements(game, "ach_steps", 2, achievement("step"));
        assertEquals(Boolean.TRUE, GamesApiClient.unlocked.get("ach_first"));
        assertEquals(Integer.valueOf(5), GamesApiClient.steps.get("ach_steps"));

        sdk.showAchievements(game, achievement("achievements screen"));
        assertEquals(9003, shadowOf(game).getNextStartedActivityForResult().requestCode);
        // No callback is given here; only the started screen is checked.
        sdk.showSavedGamesUI(game, null);
        assertEquals(9009, shadowOf(game).getNextStartedActivityForResult().requestCode);

        // The progress value 120 is stored as the long 120L under currentProgress, and the event
        // is uploaded under the name progressUpdate.
        sdk.recordGameProgress(game, 120, Collections.singletonMap("stage", "forest"), achievement("progress"));
        assertEquals(120L, GamesProvider.getGameStatsClient(game).pending.get(0).properties.get("currentProgress"));
        sdk.uploadGameStatsEvents(game, achievement("upload"));
        assertEquals("progressUpdate", GamesProvider.getGameStatsClient(game).uploaded.get(0).name);
        assertTrue(answers.contains("upload ok"));
    }

    private SnapshotSaveCallback save() {
        return new SnapshotSaveCallback() {
            @Override
            public void onSuccess(String saveName) {
                answers.add("saved " + saveName);
            }

            @Override
            public void onFailed(String error) {
                answers.add("save failed " + error);
            }
        };
    }

    private SnapshotLoadCallback load() {
        return new SnapshotLoadCallback() {
            @Override
            public void onSuccess(String data) {
                answers.add("loaded " + data);
            }

            @Override
            public void onFailed(String error) {
                answers.add("load failed " + error);
            }
        };
    }

    /**
     * Despite its name, this builds the Answer used for achievement, authorization and game-stats
     * callbacks alike.
     */
    private Answer achievement(String what) {
        return new Answer(what);
    }

    /** The answer of one Play Games call, as the game's callbacks get it. */
    private class Answer implements AchievementCallback, PGSAuthorizationCallback, GameStatsCallback {
        private final String what;

        Answer(String what) {
            this.what = what;
        }

        @Override
        public void onSuccess() {
            answers.add(what + " ok");
        }

        @Override
        public void onFailed(String error) {
            answers.add(what + " failed " + error);
        }
    }
}
