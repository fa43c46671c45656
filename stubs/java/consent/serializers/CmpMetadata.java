/* Stand-in for the consentmanager CMP SDK's metadata value object (serial name net.consentmanager.sdk.consentlayer.model.valueObjects.CmpMetadata), which its serializer, renamed into consent.serializers, names unqualified: name, value and type, defaults "", "" and "string". */
package consent.serializers;

public final class CmpMetadata {
    private final String name;
    private final String value;
    private final String type;

    /** seen flags the elements present (bits 1, 2, 4); an absent one takes its default. */
    public CmpMetadata(int seen, String name, String value, String type) {
        this.name = (seen & 1) != 0 ? name : "";
        this.value = (seen & 2) != 0 ? value : "";
        this.type = (seen & 4) != 0 ? type : "string";
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getType() {
        return type;
    }
}
