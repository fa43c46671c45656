/* Stand-in for a renamed Play services parcel helper (app.remote.ParcelWriter): writes nothing here. */
package app.remote;

import android.os.Parcel;

public final class ParcelWriter {
    private ParcelWriter() {
    }

    public static void writeParcelable(Parcel parcel, Object value) {
    }
}
