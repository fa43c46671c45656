/*
 * Name and optional value pair passed to analytics trackers with each event.
 */
package app.tracking

public class AnalyticsParam(
    public val name: String,
    public val value: String?,
)
