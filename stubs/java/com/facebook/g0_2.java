/** Stand-in for the Facebook SDK's renamed parcelable resource with mime type (com.facebook.g0_2, AAR-only): a file descriptor or content Uri as a request parameter. */
package com.facebook;

import android.net.Uri;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

public class g0_2 implements Parcelable {
    public g0_2(ParcelFileDescriptor descriptor) {
    }

    public g0_2(Uri uri) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
