/* Stand-in for a renamed Facebook SDK report file filter (com.facebook.internal.i0_2, AAR-only): accepts no file here. */
package com.facebook.internal;

import java.io.File;
import java.io.FilenameFilter;

public class i0_2 implements FilenameFilter {
    public final int kind;

    public i0_2(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean accept(File dir, String name) {
        return false;
    }
}
