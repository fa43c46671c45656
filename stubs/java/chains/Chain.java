/** Stand-in for a kotlin-reflect internal (renamed): an annotations chain that may be empty. */
package chains;

public interface Chain {
    boolean isEmpty();
}
