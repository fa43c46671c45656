// Stand-in for the attribution library's renamed logger factory (an outside SDK, not rebuilt).
package app.sdk.helpers;

public final class LoggerFactory {
    public static SdkLogger logger = new tracking.AdjustLogger();

    public static SdkLogger getLogger() {
        return logger;
    }
}
