/*
 * Reads and writes Purpose as an object with one required string element, id, using
 * kotlinx.serialization internals. Deserialization loops over the element indexes the decoder
 * yields, stores id and flags its presence. It then passes that flag and id to Purpose's
 * constructor. Serialization always writes id.
 */
@file:Suppress("INVISIBLE_REFERENCE") @file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package consent.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object PurposeSerializer: GeneratedSerializer<Purpose> {
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(StringSerializer)
    }

    /**
     * The false flag marks id as required; index 0 is the one that both deserialize and serialize
     * use.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("net.consentmanager.sdk.consentlayer.model.valueObjects.Purpose", this, 1).apply {
        addElement("id", false)
    }

    override fun deserialize(decoder: Decoder): Purpose {
        val composite = decoder.beginStructure(descriptor)
        composite.decodeSequentially()
        // id stays null when the input has no id element, and seen then stays 0.
        var id: String? = null
        // set to 1 once the id element was read
        var seen = 0
        loop@ while(true) {
            // Any index other than 0 or DECODE_DONE throws UnknownFieldException.
            when(val i = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    id = composite.decodeStringElement(descriptor, 0)
                    seen = 1
                }
                else -> throw UnknownFieldException(i)
            }
        }
        composite.endStructure(descriptor)
        // Example: {"id":"1"} yields Purpose(1, "1"), while {} reaches here as Purpose(0, null).
        return Purpose(seen, id)
    }

    override fun serialize(encoder: Encoder, value: Purpose) {
        encoder.encodeStructure(descriptor) {
            // id is encoded unconditionally, with no check against a default.
            encodeStringElement(descriptor, 0, value.id)
        }
    }

    /**
     * Purpose has no type parameters, so this array is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }
}
