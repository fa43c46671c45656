/** Stand-in for a renamed Cronet internal (org.chromium.net.c_2, a file channel provider for uploads). */
package org.chromium.net;

import java.io.IOException;
import java.nio.channels.FileChannel;

public interface c_2 {
    FileChannel getChannel() throws IOException;
}
