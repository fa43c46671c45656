/** Stand-in for a Google Play services internal (renamed, AAR-only): members the merged handler calls, plain. */
package app.gmsbase;

import android.os.Parcel;

public class ServiceRequestParcel {
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
