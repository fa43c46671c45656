// Stand-in for the attribution library's renamed utilities (an outside SDK, not rebuilt).
package app.sdk.helpers;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class SdkUtil {
    public static final DecimalFormat decimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
}
