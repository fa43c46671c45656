/* Stand-in for the consentmanager CMP SDK's vendor value object: the constructor its serializer (consent.serializers.VendorSerializer) decodes into and the element writer it hands encoding to. */
package net.consentmanager.sdk.consentlayer.model.valueObjects;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;

public final class Vendor {
    private final String id;
    private final String iabid;
    private final String systemid;
    private final String googleid;
    private final String name;

    /** seen flags the elements present (bits 1, 2, 4, 8, 0x10); marker is the serialization constructor marker. */
    public Vendor(int seen, String id, String iabid, String systemid, String googleid, String name, Object marker) {
        this.id = id;
        this.iabid = iabid;
        this.systemid = systemid;
        this.googleid = googleid;
        this.name = name;
    }

    /** Writes the five elements in descriptor order. */
    public static void write$Self(Vendor self, CompositeEncoder output, SerialDescriptor descriptor) {
        output.encodeStringElement(descriptor, 0, self.id);
        output.encodeStringElement(descriptor, 1, self.iabid);
        output.encodeStringElement(descriptor, 2, self.systemid);
        output.encodeStringElement(descriptor, 3, self.googleid);
        output.encodeStringElement(descriptor, 4, self.name);
    }
}
