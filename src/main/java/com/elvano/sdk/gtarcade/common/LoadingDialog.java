/*
 * Shows a centered loading dialog whose content is a LoadingLayout built in the constructor;
 * onCreate attaches it and sizes the window, and setText passes text on to that layout, which
 * works even before the dialog is shown.
 */
package com.elvano.sdk.gtarcade.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.LoadingLayout;

public class LoadingDialog extends AlertDialog {

    private LoadingLayout mLayout;
    private int mLayoutWidth;

    public LoadingDialog(Activity activity) {
        super(activity);
        init(activity);
    }

    private void init(Activity activity) {
        mLayout = new LoadingLayout(activity);
        mLayoutWidth = LayoutUtils.getLayoutWidth(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mLayout);
        // Multiplying before dividing keeps integer precision: a width of 1080 gives 1080 * 5 / 6
        // = 900, and the height follows the content.
        getWindow().setLayout(mLayoutWidth * 5 / 6, LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
    }

    public void setText(String text) {
        mLayout.setText(text);
    }
}
