/** Stand-in for a protobuf-lite internal (renamed): an extension descriptor (b field number, c field type, d repeated). */
package hj;

public class l_2 {
    public int b;
    public l0_2 c;
    public boolean d;
}
