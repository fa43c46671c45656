/* Stand-in for the renamed Play Games services result of opening a saved game. */
package play;

public final class OpenResult {
    public final Object conflict;
    public final Object snapshot;

    public OpenResult(Object conflict, Object snapshot) {
        this.conflict = conflict;
        this.snapshot = snapshot;
    }
}
