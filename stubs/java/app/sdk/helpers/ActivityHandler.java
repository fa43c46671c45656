// Stand-in for the attribution library's renamed activity handler (an outside SDK, not rebuilt); its
// work runs in ActivityHandlerTask on its executor.
package app.sdk.helpers;

public class ActivityHandler extends TrackingHandler {
}
