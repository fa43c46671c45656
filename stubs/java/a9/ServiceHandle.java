/** Stand-in for a renamed Play services internal (a9.ServiceHandle): obtains and sends parcels. */
package a9;

import android.os.Parcel;

public interface ServiceHandle {
    Parcel obtainData();

    void send(int code, Parcel data);
}
