/* Stand-in for the VK ID SDK's renamed preferences storage (storage.PrefsStorage, AAR-only). */
package storage;

import android.content.Context;

public class PrefsStorage {
    public PrefsStorage(Context context) {
    }
}
