// Stand-in for the attribution library's renamed logger factory (an outside SDK, not rebuilt).
package tracking;

public final class LoggerFactory {
    public static AdjustLogger getLogger() {
        return (AdjustLogger) app.sdk.helpers.LoggerFactory.logger;
    }
}
