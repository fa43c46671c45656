/** Stand-in for a renamed Play services internal (a9.ServiceBinder): a binder proxy that obtains and sends parcels. */
package a9;

import android.os.Parcel;

public interface ServiceBinder {
    Parcel obtainParcel();

    void transact(int code, Parcel data);
}
