/*
 * A TextView subclass that has only a Context constructor and adds no behaviour of its own.
 */
package com.elvano.sdk.refund.common.view;

import android.content.Context;
import android.widget.TextView;

public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        super(context);
    }
}
