/* Stand-in for a renamed Play services internal (app.auth.ClientRequest): a call that schedules itself on an API client. */
package app.auth;

import com.google.android.gms.common.api.f_2;
import com.google.android.gms.tasks.Task;

public interface ClientRequest {
    Task<?> toTask(f_2 client);
}
