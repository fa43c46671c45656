/* Stand-in for the DMM games SDK initialiser (AAR-only): reads nothing; it keeps the application context and the id of the SDK's configuration resource. */
package sdkinit;

import android.content.Context;

public class DmmSdkInitializer {
    public final Context context;
    public final int configurationResId;

    public DmmSdkInitializer(Context context, int configurationResId) {
        this.context = context;
        this.configurationResId = configurationResId;
    }
}
