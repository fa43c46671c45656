/*
 * Selecting this CustomButton enables clicks while drawing it unselected, and deselecting it does
 * the reverse.
 */
package com.elvano.sdk.refund.common.view;

import android.content.Context;

public class UnClickableBtn extends CustomButton{

    public UnClickableBtn(Context context) {
        super(context);
    }

    @Override
    public void setSelected(boolean selected)
    {   
        this.setClickable(selected);   
        super.setSelected(!selected);
    }  
}
