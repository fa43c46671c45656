/* Stand-in for the renamed Play Games services saved-game contents: the file opened read/write. */
package snapshot;

import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

public final class SnapshotData {
    public static final Object LOCK = new Object();
    public final Contents fileContents;

    SnapshotData(File file) throws FileNotFoundException {
        fileContents = new Contents(ParcelFileDescriptor.open(file,
                ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE));
    }

    public static final class Contents {
        public final ParcelFileDescriptor descriptor;

        Contents(ParcelFileDescriptor descriptor) {
            this.descriptor = descriptor;
        }
    }
}
