package app.log.android

import com.google.android.gms.internal.measurement.d4_2

/**
 * Logger that forwards every call to [delegate].
 */
public object GlobalLogger : Logger {

    /**
     * The delegate. Discards all messages until another logger is set.
     */
    @JvmField
    public var delegate: Logger = LogcatLogger(level = 1)

    /**
     * Logs [message] and [data] at [logLevel] from [tag].
     */
    override fun log(logLevel: LogLevel, tag: String, message: String, data: Throwable?) {
        // The delegate is read on every call, so assigning a new one redirects all later messages
        // at once.
        delegate.log(logLevel, tag, message, data)
    }

    /**
     * Returns a [d4_2] created with [tag] and this logger.
     */
    public fun forTag(tag: String): d4_2 {
        return d4_2(tag, this)
    }
}
