/*
 * EditText used by CocosEditBoxActivity for keyboard input. It records the screen height once,
 * creates a text watcher and registers a layout listener that measures the visible window against
 * that height to track the soft keyboard.
 */
package com.cocos.lib;

import android.graphics.Color;
import android.view.WindowManager;
import android.widget.EditText;

public final class CocosEditText extends EditText {
    public final int screenHeight;
    public final CocosEditBoxActivity activity;
    /**
     * Read by the editor action listener: when true, the keyboard action key leaves the box open.
     */
    public boolean confirmHold = false;
    public EditBoxTextWatcher watcher = null;
    public boolean keyboardShown = false;
    public boolean safeInputTip = false;

    public CocosEditText(CocosEditBoxActivity activity, CocosEditBoxActivity context) {
        super(context);
        this.activity = activity;
        setTextColor(Color.BLACK);
        this.screenHeight = ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getHeight();
        this.watcher = new EditBoxTextWatcher(this);
        getViewTreeObserver().addOnGlobalLayoutListener(new EditBoxLayoutListener(this));
    }
}
