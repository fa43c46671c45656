/** Stand-in for a renamed library internal (merged-handler role on an unused path): called members only, plain. */
package app.bytes;

public class RopeSequence extends ByteSequence {
    public static final int[] minLengthByDepth = new int[0];

    public final ByteSequence left;
    public final ByteSequence right;
    public int totalLength;

    public RopeSequence(ByteSequence left, ByteSequence right) {
        this.left = left;
        this.right = right;
    }
}
