/* Stand-in for a renamed Play Games services interface: a games call that schedules itself on an API client. */
package app.auth;

import com.google.android.gms.common.api.f_2;
import com.google.android.gms.tasks.Task;

public interface AuthCall {
    Task requestSignIn(f_2 client);
}
