/*
 * Delivers a string to one of several sinks chosen by type: types 0, 1 and 2 pass it to the
 * activity's native input, complete and confirm callbacks, and any other type copies it to the
 * system clipboard.
 */
package com.cocos.lib;

import android.content.ClipData;
import android.content.ClipboardManager;

public final class EditBoxEventRunnable implements Runnable {
    public final int type;
    public final String text;

    public EditBoxEventRunnable(String text, int type) {
        this.type = type;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                CocosEditBoxActivity.onKeyboardInputNative(text);
                return;
            case 1:
                CocosEditBoxActivity.onKeyboardCompleteNative(text);
                return;
            case 2:
                CocosEditBoxActivity.onKeyboardConfirmNative(text);
                return;
            // The clip is labelled "text" and holds the string as plain text.
            default:
                ((ClipboardManager) GlobalObject.getContext().getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("text", this.text));
        }
    }
}
