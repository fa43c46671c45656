// Stand-in for the attribution library's renamed utilities (an outside SDK, not rebuilt).
package app.sdk.helpers;

import java.text.DecimalFormat;

public final class Util {
    public static final DecimalFormat secondsDisplayFormat = SdkUtil.decimalFormat;
}
