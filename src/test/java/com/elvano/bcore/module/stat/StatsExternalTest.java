/*
 * Relaunches the game through StatsModuleTest.launch and turns HTTP reporting off. It then sends
 * reports through the stats module and checks that only those with both an event id and a label
 * are stored locally. After the privacy check is answered with code 1, it waits for the stored
 * rows to drain and for the analytics stub to have received new batches.
 */
package com.elvano.bcore.module.stat;

import static com.elvano.bcore.module.stat.StatsModuleTest.rows;
import static com.elvano.bcore.module.stat.StatsModuleTest.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cocos.game.sdk.PrinodorSdk;
import com.elvano.analysis.AnalysisSDK;
import com.elvano.bcore.base.BCoreModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import stubserver.AnalyticsApi;

@RunWith(RobolectricTestRunner.class)
public class StatsExternalTest {

    @Test
    public void reportsAreStoredThenUploadedAndEventsWithoutIdOrLabelRefused() throws Exception {
        StatsModuleTest.launch();
        AnalysisSDK.getInstance().isHttpReport = false; // the player has not answered the privacy check yet
        // Counts batches before reporting, since the stub's list keeps earlier ones.
        int batches = AnalyticsApi.BATCHES.size();
        // This report and the next each lack either event_id or event_label, and neither may
        // appear among stored rows.
        PrinodorSdk.CALL_SDK_FUNCTION("stats", "report", "{\"event_label\":\"no_id\"}", false);
        PrinodorSdk.CALL_SDK_FUNCTION("stats", "report", "{\"event_id\":\"no_label\"}", false);
        PrinodorSdk.CALL_SDK_FUNCTION("stats", "report", "{\"event_id\":\"e1\",\"event_label\":\"game_log\",\"desc\":\"d\",\"extra\":\"{\\\"k\\\":\\\"v\\\"}\"}", false);
        PrinodorSdk.CALL_SDK_FUNCTION("stats", "reportCustomData", "{\"event_id\":\"e2\",\"event_label\":\"custom\",\"extra\":\"{\\\"k\\\":\\\"v\\\"}\"}", false);
        PrinodorSdk.CALL_SDK_FUNCTION("stats", "reportDataFunnel", "{\"event_id\":\"e3\",\"event_label\":\"step\",\"extra\":\"{}\"}", false);
        // The funnel report is stored under the label mellerel_funnel, not the "step" it was sent
        // with.
        waitFor(() -> rows().contains("e3/mellerel_funnel"), 3000);
        List<String> stored = rows();
        assertTrue(stored.containsAll(Arrays.asList("e1/game_log", "e2/custom", "e3/mellerel_funnel")));
        // Rows are "id/label", so "no_label/" or "/no_id" would reveal either refused report.
        assertFalse(stored.toString().contains("no_label/") || stored.toString().contains("/no_id"));

        // the collector only takes data once the player allowed reporting
        BCoreModuleManager.getInstance().getModuleListener().onModule("platform", "checkPAStatus", "{\"code\":1}");
        // Stored rows are removed once uploaded, so their disappearance marks the upload; this
        // allows up to 30 s.
        waitFor(() -> !rows().contains("e1/game_log"), 30000);
        assertFalse(rows().contains("e1/game_log"));
        // At least one new batch reached the analytics stub.
        assertTrue(AnalyticsApi.BATCHES.size() > batches);
    }
}
