/*
 * Shows a short toast. A null context is ignored as well, so callers need not check either value
 * first.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 提示; empty texts are not shown.
 */
public final class ToastUtils {

    public static void show(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // The application context lets the toast outlive the calling Activity without holding on
        // to it.
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
