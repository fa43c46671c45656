/* Stand-in for Material Components' MaterialButtonToggleGroup (AAR-only): a row holding MaterialButtons. */
package com.google.android.material.button;

import android.content.Context;
import android.widget.LinearLayout;

public class MaterialButtonToggleGroup extends LinearLayout {
    public MaterialButtonToggleGroup(Context context) {
        super(context);
    }
}
