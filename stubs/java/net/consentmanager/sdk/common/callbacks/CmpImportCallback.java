/* Stand-in for the consentmanager CMP SDK's import callback: the result of importing a consent string. */
package net.consentmanager.sdk.common.callbacks;

public interface CmpImportCallback {
    void onImportResult(boolean success, String message);
}
