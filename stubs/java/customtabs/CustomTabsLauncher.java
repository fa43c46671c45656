/* Stand-in for androidx.browser's CustomTabsIntent (renamed): holds the intent and launches it. */
package customtabs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class CustomTabsLauncher {
    public final Intent intent;
    public final Intent a;

    CustomTabsLauncher(Intent intent) {
        this.intent = intent;
        this.a = intent;
    }

    public Intent getIntent() {
        return intent;
    }

    public void launchUrl(Context context, Uri url) {
        intent.setData(url);
        context.startActivity(intent);
    }

    public void a(Context context, Uri url) {
        launchUrl(context, url);
    }
}
