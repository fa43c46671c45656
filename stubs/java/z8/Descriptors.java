/** Stand-in for a renamed Play services internal (z8.Descriptors, a parcel codec). */
package z8;

public final class Descriptors {
    public static Object marker;
}
