/** Stand-in for an AppCompat internal (renamed): the app-compat delegate fields an action-mode callback touches. */
package k;

import android.view.View;
import android.view.Window;

import androidx.core.view.ViewPropertyAnimatorCompat;

public class t_2 {
    public Object i;
    public Window g;
    public Object r;
    public Runnable s;
    public View q;
    public ViewPropertyAnimatorCompat t;
    public n.b_2 p_3;
    public View v;
}
