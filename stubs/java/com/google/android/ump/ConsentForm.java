/* Stand-in for Google User Messaging Platform (UMP): only the members AdMobImpl calls. No form is shown; requests succeed and the form reports dismissed. */
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    /** No form is shown: the listener hears it was dismissed. */
    default void show(Activity activity, OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
