/* Stand-in for a renamed internal of the TikTok Business SDK: only the members TikTokImplAd uses. Sends nothing. */
package sdk;

import android.app.Application;

import events.EventTracker;
import logging.TagLogger;

import java.util.concurrent.atomic.AtomicBoolean;

public class TikTokSdk {
    public static TikTokSdk instance;
    public static int logLevel;
    public static TagLogger logger;
    public static TikTokConfig config;
    public static AtomicBoolean trackingStarted = new AtomicBoolean(false);
    public static final AtomicBoolean debugEnabled = new AtomicBoolean(false);
    public static final AtomicBoolean disabled = new AtomicBoolean(false);
    public static final AtomicBoolean flushFlag = new AtomicBoolean(false);
    public static EventTracker eventTracker;

    public static Application getApplication() {
        return config.activity.getApplication();
    }
}
