/* Stand-in for an obfuscated Google Play services remote call: runs against a connected client and completes a task source. */
package com.google.android.gms.common.api.internal;

public interface k_2 {
    void accept(Object client, Object completer);
}
