// Stand-in for Material's renamed corner treatment (an outside library, not rebuilt); the return type
// of a helper in app.sdk.helpers.TrackingHelperKt that nothing in the app runs.
package com.facebook.appevents;

public class m_2 {
    public static Object J(Throwable exception) {
        return null;
    }

    /** Used by androidx.lifecycle.r0_2 (a kotlin-reflect internal under the same renamed name): R(nameResolver, index) gives a name; plain. */
    public static gj.f_2 R(dj.f_2 nameResolver, int index) {
        return gj.f_2.e(String.valueOf(index));
    }
}
