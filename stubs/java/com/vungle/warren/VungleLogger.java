/* Stand-in for the Vungle SDK's logger (AAR-only): its log levels. */
package com.vungle.warren;

public final class VungleLogger {
    public enum LoggerLevel {
        DEBUG, INFO, WARNING, ERROR, CRASH
    }
}
