/** Stand-in for a Google Play services internal (renamed into app.consent2): the task scheduler built from a scheduler, a handler and an executor. */
package app.consent2;

import android.os.Handler;
import java.util.concurrent.Executor;

public class q_2 {
    public q_2(r_2 scheduler, Handler handler, Executor executor) {
    }
}
