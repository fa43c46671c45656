/** Stand-in for a renamed Play services internal (y8.ConnectionController, app set ID client); plain. */
package y8;

import com.google.android.gms.tasks.Task;

public class ConnectionController {
    public Task<Object> getAppSetIdInfo() {
        return null;
    }
}
