/*
 * Stateless singleton extending CmpButtonEvent, with no fields or overridden members.
 */
package consent.serializers

import net.consentmanager.sdk.consentlayer.model.valueObjects.CmpButtonEvent

internal object ButtonSaveEvent : CmpButtonEvent()
