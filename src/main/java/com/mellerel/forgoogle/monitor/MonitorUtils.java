/*
 * Turns a MonitorData into one stats report, adding its fields to a copy of the platform's stats
 * data.
 */
package com.mellerel.forgoogle.monitor;

import com.elvano.bcore.module.stat.StatsInternal;
import com.mellerel.bcore.platform.internal.PlatformData;

import java.util.HashMap;
import java.util.Map;

/** Sends a pay monitor event to the stats pipeline, tagged with the game's stats data. */
public final class MonitorUtils {

    private MonitorUtils() {
    }

    public static void report(MonitorData data) {
        Map<String, String> stats = new HashMap<>(PlatformData.getInstance().getStatsData());
        stats.put("sub_profession", data.subProfession);
        stats.put("exc_type", data.excType);
        stats.put("exc_reason", data.excReason);
        stats.put("exc_code", data.excCode);
        stats.put("exc_third_code", data.excThirdCode);
        // The event name is "Monitor_" plus the code, e.g. "Monitor_4001"; the title is sent
        // alone, while description and detail are joined by a space.
        StatsInternal.getInstance().report("Monitor_" + data.excCode, data.excTitle, data.excDesc + " " + data.excDetail, stats);
    }
}
