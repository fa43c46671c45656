/* Stand-in for the renamed Play Games services call that commits an opened saved game. */
package games;

import snapshot.MetadataUpdate;
import snapshot.SavedSnapshot;

public final class CommitSnapshotCall {
    final SavedSnapshot snapshot;
    final MetadataUpdate metadata;

    public CommitSnapshotCall(SavedSnapshot snapshot, MetadataUpdate metadata) {
        this.snapshot = snapshot;
        this.metadata = metadata;
    }
}
