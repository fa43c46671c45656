/* Stand-in for a renamed library's variant list (app.version.Variant): the six variants EnabledTypes names. */
package app.version;

public enum Variant {
    ZETA, EPSILON, ETA, THETA, IOTA, KAPPA
}
