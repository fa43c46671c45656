/* Stand-in for the consentmanager CMP SDK's purpose value object (serial name net.consentmanager.sdk.consentlayer.model.valueObjects.Purpose), which its serializer, renamed into consent.serializers, names unqualified: one id. */
package consent.serializers;

public final class Purpose {
    private final String id;

    /** seen is 1 when the id element was present. */
    public Purpose(int seen, String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
