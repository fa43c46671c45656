/* Stand-in for the VK ID SDK's renamed preferences store (prefs.PrefsStore, AAR-only). */
package prefs;

import android.content.Context;

public class PrefsStore {
    public PrefsStore(Context context) {
    }
}
