/*
 * Exposes a fixed, ordered list of six Variant constants, built once when the class loads.
 */
package app.version;

import java.util.List;

import kotlin.collections.u_2;

public abstract class EnabledTypes {
    public static final List types;

    static {
        types = u_2.f(new Variant[] {
                Variant.ZETA, Variant.EPSILON, Variant.ETA, Variant.THETA, Variant.IOTA, Variant.KAPPA });
    }
}
