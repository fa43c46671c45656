/* Stand-in for the AdColony SDK's ad view activity (outside SDK, not rebuilt): called members only. */
package com.adcolony.sdk;

import android.app.Activity;

public class AdColonyAdViewActivity extends Activity {
    public void e() {
    }
}
