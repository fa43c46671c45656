package app.threads

/**
 * Discards the string; fits wherever a callback is required.
 */
public val NoOpStringConsumer: (String) -> Unit = {
    // intentionally blank
}
