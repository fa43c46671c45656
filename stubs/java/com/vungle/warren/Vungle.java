/** Stand-in for the Vungle SDK's Vungle facade: called members only; renders and plays nothing. */
package com.vungle.warren;

import com.vungle.warren.error.a_2;
import com.vungle.warren.model.c_2;
import com.vungle.warren.model.k_2;

public final class Vungle {
    public static final String TAG = "Vungle";

    private Vungle() {
    }

    public static void onPlayError(String placementId, Object playCallback, a_2 error) {
    }

    public static void renderAd(m_2 request, Object playCallback, k_2 placement, c_2 advertisement) {
    }
}
