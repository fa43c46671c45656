/*
 * A plain Button that keeps the casing of its text and uses the configured game font.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.widget.Button;

/**
 * Button in the game's font.
 */
public class CustomButton extends Button {

    public CustomButton(Context context) {
        super(context);
        // Turns off the platform's default all-caps button text.
        setAllCaps(false);
        CustomTextView.applyFont(this);
    }
}
