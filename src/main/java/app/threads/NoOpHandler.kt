package app.threads

/**
 * Accepts any value, including null, and discards it.
 */
public val NoOpHandler: (Any?) -> Unit = {
    // intentionally blank
}
