/*
 * Callback pair reporting either a failure or a ready file with an int serial.
 */
package app.core2;

import java.io.File;

public interface FileResultListener {
    void onFailure();

    void onFileReady(int initSerial, File file);
}
