/* Stand-in for the renamed Play Games services result of committing a saved game. */
package snapshot;

public final class CommittedSnapshot {
    public final String name;
    public final String description;

    public CommittedSnapshot(String name, String description) {
        this.name = name;
        this.description = description;
    }
}
