/** Stand-in for a renamed DI internal (a provider) that the merged handler implements. */
package inject;

public interface ComponentSupplier {
    Object get();
}
