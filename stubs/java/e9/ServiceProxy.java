/** Stand-in for a renamed Play services internal (e9.ServiceProxy): binder proxy with its descriptor. */
package e9;

import android.os.IBinder;

public class ServiceProxy {
    public String descriptor;
    public IBinder remote;
}
