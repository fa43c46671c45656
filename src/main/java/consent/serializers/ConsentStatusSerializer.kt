/*
 * Maps ConsentStatus to and from the enum names granted and denied through kotlinx.serialization's
 * internal EnumDescriptor. Both directions work by ordinal: serialize writes value.ordinal, and
 * deserialize indexes ConsentStatus.values() with the decoded index. The descriptor order must
 * therefore match the enum's declaration order.
 */
@file:Suppress("INVISIBLE_REFERENCE") @file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package consent.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EnumDescriptor
import kotlinx.serialization.internal.GeneratedSerializer

import net.consentmanager.sdk.consentlayer.model.valueObjects.ConsentStatus

object ConsentStatusSerializer: GeneratedSerializer<ConsentStatus> {
    /**
     * The 2 is the element count and must equal the number of addElement calls.
     */
    override val descriptor: SerialDescriptor = EnumDescriptor("net.consentmanager.sdk.consentlayer.model.valueObjects.ConsentStatus", 2).apply {
        addElement("granted", false)
        addElement("denied", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    override fun deserialize(decoder: Decoder): ConsentStatus {
        // Example: input "denied" decodes to index 1, so the result is values()[1].
        return ConsentStatus.values()[decoder.decodeEnum(descriptor)]
    }

    override fun serialize(encoder: Encoder, value: ConsentStatus) {
        return encoder.encodeEnum(descriptor, value.ordinal)
    }
}
