/** Stand-in for a renamed Play services internal (e2.StringPayload): a remote call carrying one string; plain. */
package e2;

public class StringPayload {
    public final String value;

    public StringPayload(String value) {
        this.value = value;
    }
}
