/*
 * Runs on a TestSuiteActivity: kind 0 finishes it, and any other kind swaps c.b out of b for c.c.
 */
package app.testsuite

import android.widget.RelativeLayout
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity

class TestSuiteTask(
    val activity: TestSuiteActivity,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                with(activity) {
                    finish()
                }
            }

            else -> {
                with(activity) {
                    // Re-attach the wrapper's detached view full-size in place of its other view.
                    if (c.c.parent == null) {
                        b.removeView(c.b)
                        b.addView(c.c, RelativeLayout.LayoutParams(-1, -1))
                        c.a()
                    }
                }
            }
        }
    }
}
