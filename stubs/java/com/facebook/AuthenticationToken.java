/** Stand-in for the Facebook SDK's authentication token (AAR-only): no tokens are issued here. */
package com.facebook;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthenticationToken implements Parcelable {
    /** The token as JSON for the cache. */
    public JSONObject c() throws JSONException {
        return new JSONObject();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
