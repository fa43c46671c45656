/** Stand-in for a renamed Play services internal (e9.Transactions, a parcel codec). */
package e9;

public final class Transactions {
    public static Object marker;
}
