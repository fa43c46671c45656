/* Stand-in for a renamed Play services binder proxy (app.remote.RemoteService): nothing is sent here. */
package app.remote;

import android.os.Parcel;

public class RemoteService {
    public Parcel obtainParcel() {
        return Parcel.obtain();
    }

    public void transact(int code, Parcel parcel) {
    }
}
