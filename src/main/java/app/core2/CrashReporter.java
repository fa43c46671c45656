/*
 * Installs itself as the default uncaught-exception handler and logs crashes whose stack traces
 * touch a configured package prefix through the owner's logger. After logging, or when the crash
 * is not logged, it hands the exception on to the handler that was installed before it.
 */
package app.core2;

import android.util.Log;

import com.vungle.warren.VungleLogger;

import logging.LoggerHolder;

public final class CrashReporter implements Thread.UncaughtExceptionHandler {

    public final Thread.UncaughtExceptionHandler previousHandler;

    public final LoggerHolder owner;
    public String packagePrefix = Logger.DEFAULT_PACKAGE_PREFIX;

    public CrashReporter(LoggerHolder owner) {
        this.owner = owner;
        // Must be read before the set call below; reading it afterwards would capture this handler
        // and make it call itself.
        this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    // True if a stack frame of the throwable or of any of its causes lies in the watched package.
    private boolean isFromPackage(Throwable throwable) {
        for (; throwable != null; throwable = throwable.getCause()) {
            StackTraceElement[] stack = throwable.getStackTrace();
            for (StackTraceElement element : stack) {
                if (element.getClassName().startsWith(this.packagePrefix)) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        // Logging needs the logger enabled, non-null arguments and a frame in the package; in
        // every branch the previous handler, if present, still receives the exception.
        if (((Logger) this.owner.logger).enabled.get() && thread != null && throwable != null && this.isFromPackage(throwable)) {
            ((Logger) this.owner.logger).log(VungleLogger.LoggerLevel.CRASH, "crash",
                    Log.getStackTraceString(throwable), throwable.getClass().toString(), String.valueOf(thread.getId()));

            if (this.previousHandler != null) {
                this.previousHandler.uncaughtException(thread, throwable);
            }
        } else if (this.previousHandler != null) {
            this.previousHandler.uncaughtException(thread, throwable);
        }
    }
}
