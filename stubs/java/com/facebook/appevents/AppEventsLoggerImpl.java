/** Stand-in for the Facebook SDK's app-events logger; plain: logs nothing. */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

public class AppEventsLoggerImpl {
    public AppEventsLoggerImpl(Context context, String applicationId) {
    }

    public void h(Bundle parameters, String eventName) {
    }
}
