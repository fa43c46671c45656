/** Stand-in for a kotlin-reflect internal (renamed): a member scope. */
package qj;

public interface n_2 {
}
