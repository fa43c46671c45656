/* Stand-in for Google Play's in-app review factory (com.google.android.play.core.review): gives the plain ReviewManager stand-in. */
package com.google.android.play.core.review;

import android.content.Context;

public class ReviewManagerFactory {
    public static ReviewManager create(Context context) {
        return new ReviewManager();
    }
}
