/* Stand-in for the consentmanager CMP SDK's consent status value: its serializer (consent.serializers.ConsentStatusSerializer) maps it by ordinal, "granted" 0 and "denied" 1. */
package net.consentmanager.sdk.consentlayer.model.valueObjects;

public enum ConsentStatus {
    GRANTED, DENIED
}
