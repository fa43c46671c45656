/*
 * Opens CocosEditBoxActivity from the current global activity, passing each edit box setting as an
 * Intent extra under a key named after the field.
 */
package com.cocos.lib;

import android.content.Intent;

public final class EditBoxStartRunnable implements Runnable {
    public final String defaultValue;
    public final int maxLength;
    public final boolean isMultiline;
    public final boolean confirmHold;
    public final String confirmType;
    public final String inputType;

    public EditBoxStartRunnable(String defaultValue, int maxLength, boolean isMultiline, boolean confirmHold, String confirmType, String inputType) {
        this.defaultValue = defaultValue;
        this.maxLength = maxLength;
        this.isMultiline = isMultiline;
        this.confirmHold = confirmHold;
        this.confirmType = confirmType;
        this.inputType = inputType;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Intent intent = new Intent(GlobalObject.getActivity(), CocosEditBoxActivity.class);
        // Extras are looked up by key string, so a key renamed here no longer matches whatever
        // reads it on the other side.
        intent.putExtra("defaultValue", defaultValue);
        intent.putExtra("maxLength", maxLength);
        intent.putExtra("isMultiline", isMultiline);
        intent.putExtra("confirmHold", confirmHold);
        intent.putExtra("confirmType", confirmType);
        intent.putExtra("inputType", inputType);
        // startActivity is called on GlobalObject.getActivity(), the same activity used as the
        // Intent's context.
        GlobalObject.getActivity().startActivity(intent);
    }
}
