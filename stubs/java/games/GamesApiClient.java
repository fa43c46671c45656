/*
 * Stand-in for the renamed Play Games services API client: runs a games call against a plain,
 * in-memory Play Games service on this device. Achievements are kept per id; saved games are files
 * under the app's files dir (snapshots/<name>); the screen requests answer with the Intent the game
 * starts for result.
 */
package games;

import android.content.Intent;

import achievements.AchievementTask;
import app.auth.ClaimRewardCall;
import app.auth.p_2;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import play.OpenResult;
import requests.OpenSnapshotCall;
import snapshot.CommittedSnapshot;
import snapshot.SavedSnapshot;

public class GamesApiClient {
    /** Unlocked achievement ids, and the steps of incremental ones. */
    public static final Map<String, Boolean> unlocked = new ConcurrentHashMap<>();
    public static final Map<String, Integer> steps = new ConcurrentHashMap<>();
    public static final String ACTION_SHOW_ACHIEVEMENTS = "games.SHOW_ACHIEVEMENTS";
    public static final String ACTION_SHOW_SAVED_GAMES = "games.SHOW_SAVED_GAMES";

    final Object client;

    public GamesApiClient(Object client) {
        this.client = client;
    }

    public Task execute(Object call) {
        TaskCompletionSource source = new TaskCompletionSource();
        try {
            source.setResult(run(call));
        } catch (Exception e) {
            source.setException(e);
        }
        return source.getTask();
    }

    private Object run(Object call) throws Exception {
        if (call instanceof IntentRequest) {
            return new Intent(((IntentRequest) call).code == IntentRequest.SHOW_ACHIEVEMENTS.code
                    ? ACTION_SHOW_ACHIEVEMENTS : ACTION_SHOW_SAVED_GAMES);
        }
        if (call instanceof AchievementTask) {
            unlocked.put(((AchievementTask) call).id, Boolean.TRUE);
            return null;
        }
        if (call instanceof ClaimRewardCall) {
            ClaimRewardCall increment = (ClaimRewardCall) call;
            steps.merge(increment.type, increment.amount, Integer::sum);
            return null;
        }
        if (call instanceof OpenSnapshotCall) {
            File dir = new File(p_2.a().getFilesDir(), "snapshots");
            dir.mkdirs();
            String name = ((OpenSnapshotCall) call).name;
            return new OpenResult(null, new SavedSnapshot(name, new File(dir, name)));
        }
        if (call instanceof CommitSnapshotCall) {
            // The written data is already in the file; the descriptor is left to the snapshot.
            CommitSnapshotCall commit = (CommitSnapshotCall) call;
            return new CommittedSnapshot(commit.snapshot.name, commit.metadata.description);
        }
        throw new UnsupportedOperationException("unknown games call " + call);
    }
}
