/* Stand-in for a renamed library internal (service.ServiceHost, AAR-only): its scheduler Handler. */
package service;

import android.os.Handler;

public class ServiceHost {
    public Handler scheduler;

    public Handler getScheduler() {
        return scheduler;
    }
}
