/* Stand-in for a renamed Firebase interface (installer.InstallerResolver): gives the installer of the app. */
package installer;

import android.content.Context;

public interface InstallerResolver {
    String resolveInstaller(Context context);
}
