/** Stand-in for a protobuf-lite internal (renamed): an extendable message; b holds its extension fields. */
package hj;

public class k_2 {
    public h_2 b = new h_2();
}
