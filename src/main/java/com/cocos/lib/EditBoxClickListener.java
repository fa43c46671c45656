/*
 * Click handler for the edit box buttons: type 0 just closes the box, and any other type submits
 * the current text.
 */
package com.cocos.lib;

import android.view.View;

public final class EditBoxClickListener implements View.OnClickListener {
    public final int type;
    public final CocosEditBoxActivity activity;

    public EditBoxClickListener(CocosEditBoxActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                this.activity.hide();
                return;
            default:
                CocosEditBoxActivity editBox = this.activity;
                // The text is confirmed before hide runs, and the box stays open while
                // mConfirmHold is set.
                editBox.onKeyboardConfirm(editBox.mEditText.getText().toString());
                if (!editBox.mConfirmHold) {
                    editBox.hide();
                }
        }
    }
}
