/*
 * Pairs a set built from one fixed string with a Version parsed from "45", both set once at class
 * load.
 */
package app.version;

import java.util.Set;

import app.common.Versions;

import kotlin.collections.n0_2;

public abstract class KeyHashSetA {
    public static final Set hashes;
    public static final Version version;

    static {
        hashes = n0_2.a("7fmduHKTdHHrlMvldlEqAIlSfii1tl35bxj1OXN5Ve8c4lU6URVu4xtSHc3BVZxS6WWJnxMDhIfQN0N0K2NDJg==");
        version = Versions.parse("45");
    }
}
