/*
 * Maps ConsentType to and from four enum names through kotlinx.serialization's internal
 * EnumDescriptor: analytics_storage, ad_storage, ad_user_data and ad_personalization. Encoding
 * writes the constant's ordinal, and decoding indexes ConsentType.values() with the returned
 * index. The element order must therefore follow the enum's declaration order.
 */
@file:Suppress("INVISIBLE_REFERENCE") @file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package consent.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EnumDescriptor
import kotlinx.serialization.internal.GeneratedSerializer

import net.consentmanager.sdk.consentlayer.model.valueObjects.ConsentType

object ConsentTypeSerializer: GeneratedSerializer<ConsentType> {
    /**
     * The 4 is the element count and must equal the four addElement calls below.
     */
    override val descriptor: SerialDescriptor = EnumDescriptor("net.consentmanager.sdk.consentlayer.model.valueObjects.ConsentType", 4).apply {
        addElement("analytics_storage", false)
        addElement("ad_storage", false)
        addElement("ad_user_data", false)
        addElement("ad_personalization", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    override fun deserialize(decoder: Decoder): ConsentType {
        // Example: reading "ad_user_data" yields index 2, so the result is
        // ConsentType.values()[2].
        return ConsentType.values()[decoder.decodeEnum(descriptor)]
    }

    override fun serialize(encoder: Encoder, value: ConsentType) {
        // The ordinal written here is the index the descriptor maps back to a name.
        return encoder.encodeEnum(descriptor, value.ordinal)
    }
}
