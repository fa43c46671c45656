/*
 * Closes the edit box when the keyboard action key is pressed, unless confirmHold is set.
 */
package com.cocos.lib;

import android.view.KeyEvent;
import android.widget.TextView;

public final class EditBoxEditorActionListener implements TextView.OnEditorActionListener {
    public final CocosEditText owner;

    public EditBoxEditorActionListener(CocosEditText owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (!owner.confirmHold) {
            owner.activity.hide();
        }
        // Returning false leaves the event unconsumed, so the default editor action still runs.
        return false;
    }
}
