/*
 * A CustomButton with inverted selection: setSelected(true) makes it clickable yet drawn
 * unselected, and setSelected(false) does the reverse.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;

    public class UnClickableBtn extends CustomButton {

        public UnClickableBtn(Context context) {
            super(context);
        }

        @Override
        public void setSelected(boolean selected) {   
            this.setClickable(selected);   
            super.setSelected(!selected);
        }  
    }
