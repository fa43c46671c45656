/** Stand-in for a consentmanager CMP SDK internal (renamed): the dialog dismiss listener. */
package ml;

import android.content.DialogInterface;

public class a_2 implements DialogInterface.OnDismissListener {
    public a_2(Object presenter) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
