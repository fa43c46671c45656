/*
 * An EditText without its default background, drawn in the configured game font.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.widget.EditText;

/**
 * EditText in the game's font.
 */
public class CustomEditText extends EditText {

    public CustomEditText(Context context) {
        super(context);
        // Dropping the default field background lets the parent's styling show through.
        setBackground(null);
        CustomTextView.applyFont(this);
    }
}
