package app.log.android

import android.util.Log

class LogcatLogger(private val level: Int) : Logger {
    override fun log(logLevel: LogLevel, tag: String, message: String, data: Throwable?) {
        // Only an instance created with 0 writes to Logcat; any other value discards the message.
        if (level == 0) {
            when (logLevel) {
                LogLevel.Info -> Log.i(tag, message)
                LogLevel.Debug -> Log.d(tag, message)
                // Only the Error level passes the throwable on; Info and Debug drop it.
                LogLevel.Error -> Log.e(tag, message, data)
            }
        }
    }
}
