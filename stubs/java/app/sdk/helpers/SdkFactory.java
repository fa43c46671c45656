// Stand-in for the attribution library's renamed logger factory under another name (an outside SDK,
// not rebuilt).
package app.sdk.helpers;

public final class SdkFactory {
    public static SdkLogger getLogger() {
        return LoggerFactory.logger;
    }
}
