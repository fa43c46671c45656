/*
 * Stand-in for the Cocos engine's edit-box screen: a plain text field with a confirm button, driven
 * by the engine's edit-box pieces in src/main/java/com/cocos/lib. What the native side would get is
 * sent to the script bridge instead.
 */
package com.cocos.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

public class CocosEditBoxActivity extends Activity {
    public CocosEditText mEditText;
    public boolean mConfirmHold;

    /** Called by the script side to open the edit box. */
    public static void showNative(String defaultValue, int maxLength, boolean isMultiline, boolean confirmHold, String confirmType, String inputType) {
        GlobalObject.runOnUiThread(new EditBoxStartRunnable(defaultValue, maxLength, isMultiline, confirmHold, confirmType, inputType));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConfirmHold = getIntent().getBooleanExtra("confirmHold", false);
        LinearLayout layout = new LinearLayout(this);
        layout.setOnClickListener(new EditBoxClickListener(this, 0));
        mEditText = new CocosEditText(this, this);
        mEditText.confirmHold = mConfirmHold;
        mEditText.setText(getIntent().getStringExtra("defaultValue"));
        mEditText.addTextChangedListener(mEditText.watcher);
        mEditText.setOnEditorActionListener(new EditBoxEditorActionListener(mEditText));
        Button confirm = new Button(this);
        confirm.setText(getIntent().getStringExtra("confirmType"));
        confirm.setOnClickListener(new EditBoxClickListener(this, 1));
        layout.addView(mEditText);
        layout.addView(confirm);
        setContentView(layout);
    }

    public void hide() {
        CocosHelper.runOnGameThreadAtForeground(new EditBoxEventRunnable(mEditText.getText().toString(), 1));
        finish();
    }

    public void onKeyboardInput(String text) {
        CocosHelper.runOnGameThreadAtForeground(new EditBoxEventRunnable(text, 0));
    }

    public void onKeyboardConfirm(String text) {
        CocosHelper.runOnGameThreadAtForeground(new EditBoxEventRunnable(text, 2));
    }

    public static void onKeyboardInputNative(String text) {
        JsbBridge.sendToScript("onKeyboardInput", text);
    }

    public static void onKeyboardCompleteNative(String text) {
        JsbBridge.sendToScript("onKeyboardComplete", text);
    }

    public static void onKeyboardConfirmNative(String text) {
        JsbBridge.sendToScript("onKeyboardConfirm", text);
    }
}
