/* Stand-in for a kotlin-reflect internal classifier under its renamed name (app.classifier.BridgeSession): a wrapper around an inner type. */
package app.classifier;

public class BridgeSession {
    private final Object innerType;

    public BridgeSession(Object innerType) {
        this.innerType = innerType;
    }

    public Object innerType() {
        return innerType;
    }
}
