// Stand-in for the attribution library's renamed logger as AdJustImplAd sees it (an outside SDK, not
// rebuilt): the one SdkLogger.
package tracking;

import app.sdk.helpers.SdkLogger;

public class AdjustLogger extends SdkLogger {
}
