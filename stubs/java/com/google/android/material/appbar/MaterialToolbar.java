/* Stand-in for Material's MaterialToolbar (an AAR): a platform Toolbar with an icon tint. */
package com.google.android.material.appbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.Toolbar;

public class MaterialToolbar extends Toolbar {

    public MaterialToolbar(Context context) {
        super(context);
    }

    public MaterialToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigationIconTint(int color) {
        if (getNavigationIcon() != null) {
            getNavigationIcon().setTintList(ColorStateList.valueOf(color));
        }
    }
}
