/*
 * Consumes every long click by returning true, so no other handling runs.
 */
package app.webbridge;

import android.view.View;

public final class ConsumingLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View view) {
        return true;
    }
}
