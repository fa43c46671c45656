/** Stand-in for the consentmanager CMP SDK's consent-layer event listener. */
package net.consentmanager.sdk.common.callbacks;

import net.consentmanager.sdk.common.CmpError;

public interface CmpLayerAppEventListenerInterface {
    void onOpenRequest();

    void onCloseRequest();

    default void onError(CmpError error, String message) {
    }
}
