package com.mellerel.framework.queue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

/**
 * The login queue notice shown when the login check answers "queued" (status 508).
 */
public class QueueUtil extends Dialog {

    public QueueUtil(Activity activity) {
        super(activity);
        TextView text = new TextView(activity);
        text.setPadding(48, 48, 48, 48);
        text.setText("Server busy, you are in the login queue. Please try again later.");
        setContentView(text);
    }

    public void shows() {
        show();
    }
}
