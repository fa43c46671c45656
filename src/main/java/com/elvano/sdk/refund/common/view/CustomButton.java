/*
 * A Button subclass that has only a Context constructor and adds no behaviour.
 */
package com.elvano.sdk.refund.common.view;

import android.content.Context;
import android.widget.Button;

public class CustomButton extends Button {

    public CustomButton(Context context) {
        super(context);
    }
}
