/* Stand-in for the renamed Play Games services call that opens (or creates) a saved game by name. */
package requests;

public final class OpenSnapshotCall {
    public final String name;

    public OpenSnapshotCall(String name) {
        this.name = name;
    }
}
