/*
 * Closes any Closeable, swallowing every Throwable; a null argument does nothing.
 */
package com.elvano.android.framework.util;

import java.io.Closeable;

public class IOUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
            }
        }
    }
}
