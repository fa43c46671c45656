/* Stand-in for the renamed Play Games services saved game: a name and its open data file. */
package snapshot;

import java.io.File;
import java.io.FileNotFoundException;

public final class SavedSnapshot {
    public final String name;
    private final SnapshotData data;

    public SavedSnapshot(String name, File file) throws FileNotFoundException {
        this.name = name;
        this.data = new SnapshotData(file);
    }

    public SnapshotData getSnapshotData() {
        return data;
    }
}
