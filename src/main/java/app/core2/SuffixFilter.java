package app.core2;

import com.google.android.gms.internal.ads.m51;

import java.io.File;
import java.io.FilenameFilter;

// Mode 0 accepts names ending with the given suffix; any other mode rejects names ending with the suffix held by the m51.
public final class SuffixFilter implements FilenameFilter {
    public final Object value;
    public final int mode;

    public SuffixFilter(Object value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    @Override
    public final boolean accept(File file, String str) {
        switch (this.mode) {
            case 0:
                // In mode 0 the value must be a String. With any other type, the cast fails when
                // the first name is checked.
                return str.endsWith((String) this.value);
            default:
                // Here the value must be an m51.
                return !str.endsWith((String) ((m51) this.value).f);
        }
    }
}
