/*
 * Stateless singleton subtype of CmpButtonEvent, adding no members of its own.
 */
package consent.serializers

import net.consentmanager.sdk.consentlayer.model.valueObjects.CmpButtonEvent

internal object ButtonCloseEvent : CmpButtonEvent()
