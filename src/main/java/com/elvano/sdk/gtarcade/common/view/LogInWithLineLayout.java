/*
 * Builds a horizontal divider row of a gray line, a localized label and a second gray line,
 * centered vertically. Every size is a fraction of the layout width read once in init, counted in
 * width/600 steps with integer math.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;

/**
 * 第三方登录入口处，中间的小标线和提示语
 */
public class LogInWithLineLayout extends LinearLayout {
    
    private int mLayoutWidth;

    public LogInWithLineLayout(Context context) {
        super(context);
        init(context);
    }
    
    private View createLine(Context context) {
        View line = new View(context);
        line.setBackgroundColor(0xFFC6C6C6);
        // Thickness is width/600 pixels but never less than one, so width 1080 gives 1 px and 1440
        // gives 2 px. Zero width with weight 1 makes the two lines share equally whatever space
        // the label leaves.
        int lineHeight = mLayoutWidth / 600 >= 1 ? mLayoutWidth / 600 : 1;
        line.setLayoutParams(new LinearLayout.LayoutParams(0, lineHeight, 1));
        return line;
    }

    private TextView createTextView(Context context) {
        TextView labelText = new CustomTextView(context);
        // Multiplying before dividing keeps integer precision, so width 1080 gives a 57 px label.
        labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32 * mLayoutWidth / 600);
        labelText.setTextColor(0xFFABABAB);
        labelText.setText(Tools.getString(context, "gta_login_with"));
        // At width 1080 this gives 9 px of side padding and 36 px above and below.
        int padding1 = 5 * mLayoutWidth / 600;
        int padding2 = 20 * mLayoutWidth / 600;
        labelText.setPadding(padding1, padding2, padding1, padding2);
        return labelText;
    }
    
    private void init(Context context) {
        
        // Must be set before the create methods run, because each of them scales from it.
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        
        View leftLine = createLine(context);
        TextView labelText = createTextView(context);
        View rightLine = createLine(context);
        
        addView(leftLine);
        addView(labelText);
        addView(rightLine);
        setGravity(Gravity.CENTER_VERTICAL);
    }
}
