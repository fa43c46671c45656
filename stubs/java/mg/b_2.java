/** Stand-in for a Google Mobile Ads internal (renamed): the crash-file writer callback. */
package mg;

import java.io.File;

public interface b_2 {
    void p0(int index, File file);

    void onFailure();
}
