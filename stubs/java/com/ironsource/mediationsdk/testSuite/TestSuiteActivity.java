/*
 * Stand-in for the IronSource SDK's test-suite screen (AAR-only): its root layout (b) and the web
 * view wrapper (c) with its two views (b, c) and a(), called after the swap.
 */
package com.ironsource.mediationsdk.testSuite;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

public class TestSuiteActivity extends Activity {
    public RelativeLayout b;
    public Wrapper c;

    public static class Wrapper {
        public View b;
        public View c;

        public void a() {
        }
    }
}
