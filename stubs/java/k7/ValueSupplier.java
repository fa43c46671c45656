/** Stand-in for a renamed library internal (k7.ValueSupplier): supplies a value. */
package k7;

public interface ValueSupplier {
    Object get();
}
