/** Stand-in for a dependency-injection internal (renamed): a provider. */
package k7;

public interface b_2 {
    Object get();
}
