/* Stand-in for a renamed internal (com.android.billingclient.api.d0_2, AAR-only): a static flag that FeatureToggleTask sets. */
package com.android.billingclient.api;

public final class d0_2 {
    public static boolean b;

    private d0_2() {
    }
}
