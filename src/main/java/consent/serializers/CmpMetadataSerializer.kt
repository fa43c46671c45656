/*
 * Reads and writes CmpMetadata through internal kotlinx.serialization types, which the file-level
 * suppression and opt-in make reachable. The descriptor lists three optional, nullable string
 * elements: name, value and type. Deserialization walks the element indexes the decoder reports,
 * keeps each decoded string and sets one bit per present element, then passes the mask and strings
 * to CmpMetadata's constructor. Serialization writes an element only when the format encodes
 * defaults or the value differs from the literal it is compared to.
 */
@file:Suppress("INVISIBLE_REFERENCE") @file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package consent.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

internal object CmpMetadataSerializer : GeneratedSerializer<CmpMetadata> {
    /**
     * Indexes 0, 1 and 2 must stay aligned with childSerializers, the when branches in deserialize
     * and the encode calls in serialize; the true flag marks each element as optional, so the
     * input may omit it.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("net.consentmanager.sdk.consentlayer.model.valueObjects.CmpMetadata", this@CmpMetadataSerializer, 3).apply {
        addElement("name", true)
        addElement("value", true)
        addElement("type", true)
    }

    /**
     * Each child is wrapped in nullable, which matches the nullable element calls used in
     * deserialize and serialize.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable)
    }

    override fun deserialize(decoder: Decoder): CmpMetadata {
        val composite = decoder.beginStructure(descriptor)
        // An element absent from the input leaves its local null and its bit clear in seen.
        var nameNullSafe: String? = null
        var valueNullSafe: String? = null
        var typeNullSafe: String? = null
        // one bit per element that was present in the input
        var seen = 0

        composite.decodeSequentially()
        var done = false
        while (!done) {
            // This returns the next element index found in the input or DECODE_DONE; any index
            // outside 0 to 2 reaches the else branch and throws UnknownFieldException.
            val index = composite.decodeElementIndex(descriptor)
            when (index) {
                0 -> {
                    nameNullSafe = composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer, nameNullSafe)
                    seen = seen or 1
                }
                1 -> {
                    valueNullSafe = composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer, valueNullSafe)
                    seen = seen or 2
                }
                2 -> {
                    typeNullSafe = composite.decodeNullableSerializableElement(descriptor, 2, StringSerializer, typeNullSafe)
                    seen = seen or 4
                }
                CompositeDecoder.DECODE_DONE -> done = true
                else -> throw UnknownFieldException(index)
            }
        }
        // The structure is closed only after DECODE_DONE, once the decoder has consumed the whole
        // object.
        composite.endStructure(descriptor)

        // Example: input holding only name and type gives seen = 1 or 4 = 5, and value stays null.
        return CmpMetadata(seen, nameNullSafe, valueNullSafe, typeNullSafe)
    }

    override fun serialize(encoder: Encoder, value: CmpMetadata) {
        encoder.encodeStructure(descriptor) {
            // When the format does not encode defaults, a name equal to the compared literal is
            // left out of the output.
            if (shouldEncodeElementDefault(descriptor, 0) || value.name != "") encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.name)
            if (shouldEncodeElementDefault(descriptor, 1) || value.value != "") encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.value)
            // type is compared against "string" rather than the empty literal, so a type of
            // "string" is omitted unless defaults are encoded.
            if (shouldEncodeElementDefault(descriptor, 2) || value.type != "string") encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.type)
        }
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }
}
