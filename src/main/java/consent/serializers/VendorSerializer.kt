/*
 * Reads and writes Vendor as an object with five required string elements: id, iabid, systemid,
 * googleid and name. Deserialization collects each element the decoder reports into a local and
 * sets one bit per element in seen. It then calls Vendor's constructor with that mask, the five
 * strings and a trailing null. Serialization hands the element writing to Vendor's write$Self,
 * placed between beginStructure and endStructure.
 */
@file:Suppress("INVISIBLE_REFERENCE") @file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package consent.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

import net.consentmanager.sdk.consentlayer.model.valueObjects.Vendor

object VendorSerializer: GeneratedSerializer<Vendor> {
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(StringSerializer, StringSerializer, StringSerializer, StringSerializer, StringSerializer)
    }

    /**
     * Indexes 0 to 4 must stay in step with childSerializers and the when branches in deserialize;
     * false marks every element as required.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("net.consentmanager.sdk.consentlayer.model.valueObjects.Vendor", this, 5).apply {
        addElement("id", false)
        addElement("iabid", false)
        addElement("systemid", false)
        addElement("googleid", false)
        addElement("name", false)
    }

    override fun deserialize(decoder: Decoder): Vendor {
        val composite = decoder.beginStructure(descriptor)
        composite.decodeSequentially()
        // one bit per element that was present in the input
        var seen = 0
        // Each local stays null if its element never appears, and its bit stays clear in seen.
        var id: String? = null
        var iabid: String? = null
        var systemid: String? = null
        var googleid: String? = null
        var name: String? = null
        loop@ while(true) {
            // Indexes outside 0 to 4 throw UnknownFieldException, and DECODE_DONE ends the loop.
            when(val i = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    id = composite.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    iabid = composite.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    systemid = composite.decodeStringElement(descriptor, 2)
                    seen = seen or 4
                }
                3 -> {
                    googleid = composite.decodeStringElement(descriptor, 3)
                    seen = seen or 8
                }
                4 -> {
                    name = composite.decodeStringElement(descriptor, 4)
                    // The bits double per index: 1, 2, 4, 8 and 0x10 for indexes 0 to 4.
                    seen = seen or 0x10
                }
                else -> throw UnknownFieldException(i)
            }
        }
        composite.endStructure(descriptor)
        // Example: with all five present, seen = 0x1F = 31; without googleid, seen = 31 - 8 = 23
        // and googleid stays null.
        return Vendor(seen, id, iabid, systemid, googleid, name, null)
    }

    override fun serialize(encoder: Encoder, value: Vendor) {
        // beginStructure and endStructure bracket the write$Self call, which receives the
        // composite encoder and this descriptor.
        val output = encoder.beginStructure(descriptor)
        Vendor.`write$Self`(value, output, descriptor)
        output.endStructure(descriptor)
    }

    /**
     * Vendor has no type parameters, so none are reported.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }
}
