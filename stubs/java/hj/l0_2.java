/** Stand-in for a protobuf-lite internal (renamed): the wire field type; c is its wire type. */
package hj;

public enum l0_2 {
    GROUP(3);

    public final int c;

    l0_2(int wireType) {
        this.c = wireType;
    }
}
