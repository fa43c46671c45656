/* Stand-in for the consentmanager CMP SDK's consent type value: its serializer (consent.serializers.ConsentTypeSerializer) maps it by ordinal in this order. */
package net.consentmanager.sdk.consentlayer.model.valueObjects;

public enum ConsentType {
    ANALYTICS_STORAGE, AD_STORAGE, AD_USER_DATA, AD_PERSONALIZATION
}
