/*
 * Shows and hides one shared, non-cancelable ProgressDialog. Both calls post their work to the
 * activity's UI thread, so the static field is checked and changed only there, in posting order.
 */
package com.elvano.bcore.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One wait indicator over the activity while a platform request runs.
 */
public class ProgressBarUtil {
    private static ProgressDialog sDialog;

    public static void showProgressBar(final Activity activity) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A show while a dialog is up does nothing, and no dialog is created over a
                // finishing activity.
                if (sDialog == null && !activity.isFinishing()) {
                    sDialog = new ProgressDialog(activity);
                    sDialog.setCancelable(false);
                    sDialog.show();
                }
            }
        });
    }

    public static void hideProgressBar(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sDialog != null) {
                    sDialog.dismiss();
                    // Cleared so the next show creates a fresh dialog; the activity passed to hide
                    // only picks the thread, and whichever dialog is shown is dismissed.
                    sDialog = null;
                }
            }
        });
    }
}
