/* Stand-in for the AdColony SDK's interstitial activity (outside SDK, not rebuilt). */
package com.adcolony.sdk;

import android.app.Activity;

public class AdColonyInterstitialActivity extends Activity {
}
