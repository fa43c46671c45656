/** Stand-in for a renamed library internal (merged-handler role on an unused path): called members only, plain. */
package app.bytes;

public abstract class ByteSequence {
    public int size() {
        return 0;
    }

    public boolean isBalanced() {
        return false;
    }
}
