/* Stand-in for Google Play services' DataHolder (AAR-only): rows read from a parcel; plain, holds no rows. */
package com.google.android.gms.common.data;

import android.os.Parcel;
import android.os.Parcelable;

public class DataHolder {
    /** The row count. */
    public int j;

    public static final Parcelable.Creator<DataHolder> CREATOR = new Parcelable.Creator<DataHolder>() {
        @Override
        public DataHolder createFromParcel(Parcel source) {
            return new DataHolder();
        }

        @Override
        public DataHolder[] newArray(int size) {
            return new DataHolder[size];
        }
    };

    public void close() {
    }
}
