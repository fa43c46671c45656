/*
 * Pairs a set built from one fixed string with a Version parsed from "4.0", both set once at class
 * load.
 */
package app.version;

import java.util.Set;

import app.common.Versions;

import kotlin.collections.n0_2;

public abstract class KeyHashSetC {
    public static final Set hashes;
    public static final Version version;

    static {
        hashes = n0_2.a("ABi2fbt8vkzj7SJ8aD5jc4xJFTDFntdkMrYXL3itsvqY1QIw-dZozdop5rgKNxjbrQAd5nntAGpgh9w84O1Xgg==");
        version = Versions.parse("4.0");
    }
}
