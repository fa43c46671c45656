/* Stand-in for the VK ID SDK's renamed silent-auth info holder (silentinfo.JalsaVelInfoHolder, AAR-only): keeps the application context. */
package silentinfo;

import android.content.Context;

public class JalsaVelInfoHolder {
    public Context context;
}
