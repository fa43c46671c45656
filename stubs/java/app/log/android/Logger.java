/* Stand-in for the VK ID SDK's logger interface under its renamed name (app.log.android.Logger, AAR-only). */
package app.log.android;

public interface Logger {
    void log(LogLevel logLevel, String tag, String message, Throwable data);
}
