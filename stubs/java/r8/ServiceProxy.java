/** Stand-in for a renamed Play services internal (r8.ServiceProxy): binder proxy; plain, no remote process here, so a sent parcel is only recycled. */
package r8;

import android.os.Parcel;

public class ServiceProxy implements a9.ServiceBinder {
    @Override
    public Parcel obtainParcel() {
        return Parcel.obtain();
    }

    @Override
    public void transact(int code, Parcel data) {
        data.recycle();
    }
}
