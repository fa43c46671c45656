/* Stand-in for a renamed internal of Firebase Remote Config / FirebaseApp: only the members FrieBaseImplAd uses. There is no config server: fetch finds nothing new and the caches stay empty. */
package fc;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import gc.g_2;

/** FirebaseRemoteConfig: a() is fetchAndActivate, g the parameter handler. */
public class b_2 {
    public final g_2 g = new g_2();

    public Task<Boolean> a() {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        source.setResult(false);
        return source.getTask();
    }
}
