/* Stand-in for the consentmanager CMP SDK's "is consent required" callback. */
package net.consentmanager.sdk.common.callbacks;

public interface OnCheckIsConsentRequired {
    void isConsentRequired(boolean required);
}
