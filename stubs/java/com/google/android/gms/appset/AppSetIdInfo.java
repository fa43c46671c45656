/** Stand-in for Google Play services' App Set ID info; plain. */
package com.google.android.gms.appset;

public class AppSetIdInfo {
    public String getId() {
        return null;
    }
}
