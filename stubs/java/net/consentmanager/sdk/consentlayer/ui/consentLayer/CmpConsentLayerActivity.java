/* Stand-in for the consentmanager CMP SDK's consent-layer screen. */
package net.consentmanager.sdk.consentlayer.ui.consentLayer;

import android.app.Activity;

public class CmpConsentLayerActivity extends Activity {
}
