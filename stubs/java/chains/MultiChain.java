/** Stand-in for a kotlin-reflect internal (renamed): two chains composed into one. */
package chains;

public class MultiChain implements Chain {
    public MultiChain(Chain first, Chain second) {
    }

    @Override
    public boolean isEmpty() {
        return false;
    }
}
