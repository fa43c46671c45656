package com.mellerel.bcore.platform.internal.common.tools;

import com.elvano.bcore.base.BCoreModuleManager;

import java.util.HashMap;
import java.util.Map;

public class PlatformReportUtils {
    /** An error report of the platform goes to the stats module as event "PlatformError". */
    public static void reportError(HashMap map) {
        Map<String, Object> params = new HashMap<String, Object>(map);
        params.put("event_id", "PlatformError");
        params.put("event_label", String.valueOf(map.get("exc_title")));
        BCoreModuleManager.getInstance().onCheckInvoke("stats", "platform", "report", params);
    }
}
