/* Stand-in for Material Components' BottomSheetBehavior (AAR-only): A(state, view) settles the sheet, a no-op here. */
package com.google.android.material.bottomsheet;

import android.view.View;

public class BottomSheetBehavior {
    public void A(int state, View view) {
    }
}
