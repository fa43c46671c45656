/*
 * Forwards the edit box's full text to the activity's onKeyboardInput after every change; the
 * before and during callbacks do nothing.
 */
package com.cocos.lib;

import android.text.Editable;
import android.text.TextWatcher;

public final class EditBoxTextWatcher implements TextWatcher {
    public final CocosEditText owner;

    public EditBoxTextWatcher(CocosEditText owner) {
        this.owner = owner;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The whole content is sent each time, not just the changed span.
        owner.activity.onKeyboardInput(editable.toString());
    }
}
