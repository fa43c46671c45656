/*
 * Tracks the soft keyboard by how much of the root view the visible window frame hides. Above a
 * quarter of the screen height the keyboard counts as shown and the view scrolls up by that
 * amount. Below it the view scrolls back, and a keyboard that has just closed hides the edit box.
 */
package com.cocos.lib;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.Toast;

public final class EditBoxLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CocosEditText owner;

    public EditBoxLayoutListener(CocosEditText owner) {
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        Rect rect = new Rect();
        CocosEditBoxActivity activity = owner.activity;
        owner.getWindowVisibleDisplayFrame(rect);
        int heightDiff = owner.getRootView().getHeight() - (rect.bottom - rect.top);
        int screenHeight = owner.screenHeight;
        // With a screen height of 2000 px, the keyboard counts as open once more than 500 px are
        // hidden.
        if (heightDiff > screenHeight / 4) {
            if (!owner.keyboardShown) {
                owner.keyboardShown = true;
            }
            // Only scroll when the hidden area is not just the system bottom inset
            if (Math.abs(heightDiff - activity.getWindow().getDecorView().getRootWindowInsets().getSystemWindowInsetBottom()) >= 10) {
                owner.getRootView().scrollTo(0, heightDiff);
            }
            return;
        }
        owner.getRootView().scrollTo(0, 0);
        if (owner.safeInputTip && !owner.keyboardShown) {
            Toast.makeText(activity, R.string.tip_disable_safe_input_type, 0).show();
        }
        // Only a change from shown to hidden closes the box, so a layout pass that never saw the
        // keyboard leaves it open.
        if (owner.keyboardShown) {
            owner.keyboardShown = false;
            activity.hide();
        }
    }
}
