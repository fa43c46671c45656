/** Stand-in for an AdColony internal (renamed): shows an alert dialog for the controller; called members only. */
package ads.webview;

import android.app.AlertDialog;

public class AlertPresenter {
    public boolean showing;
    public AlertDialog dialog;
}
