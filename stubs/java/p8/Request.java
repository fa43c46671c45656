/** Stand-in for a renamed Play services internal (p8.Request): a parcelable request; plain. */
package p8;

import android.os.Parcel;

public class Request {
    public void writeToParcel(Parcel dest, int flags) {
    }
}
