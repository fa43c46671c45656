/* Stand-in for the VK ID SDK's log levels under their renamed name (app.log.android.LogLevel, AAR-only). */
package app.log.android;

public enum LogLevel {
    Info, Debug, Error
}
