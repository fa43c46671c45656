/** Stand-in for a consentmanager CMP SDK internal (renamed): the callback dispatcher. */
package el;

import net.consentmanager.sdk.common.CmpError;

public final class h_2 {
    public static final h_2 INSTANCE = new h_2();

    public void triggerOpenCallback() {
    }

    public void triggerCloseCallback() {
    }

    public void triggerNotOpenActionCallback() {
    }

    public void triggerErrorCallback(CmpError error, String message) {
    }
}
