/** Stand-in for a consentmanager CMP SDK internal (renamed): the popup dismiss listener. */
package ml;

import android.app.Activity;
import android.widget.PopupWindow;

public class c_2 implements PopupWindow.OnDismissListener {
    public c_2(Activity activity, Object presenter) {
    }

    @Override
    public void onDismiss() {
    }
}
