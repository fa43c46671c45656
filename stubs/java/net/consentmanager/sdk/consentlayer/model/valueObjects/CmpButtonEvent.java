/* Stand-in for the consentmanager CMP SDK's button event: the base of the button-event objects in consent.serializers (the SDK's renamed internals), one per button. */
package net.consentmanager.sdk.consentlayer.model.valueObjects;

public abstract class CmpButtonEvent {
}
