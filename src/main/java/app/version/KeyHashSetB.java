/*
 * Pairs a set built from one fixed string with a Version parsed from "57", both set once at class
 * load.
 */
package app.version;

import java.util.Set;

import app.common.Versions;

import kotlin.collections.n0_2;

public abstract class KeyHashSetB {
    public static final Set hashes;
    public static final Version version;

    static {
        hashes = n0_2.a("2gCe6pR_AO_Q2Vu8Iep-4AsiKNnUHQxu0FaDHO_qa178GByKybdT_BuE8_dYk99G5Uvx_gdONXAOO2EaXidpVQ==");
        version = Versions.parse("57");
    }
}
