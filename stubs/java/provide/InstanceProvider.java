/** Stand-in for a renamed DI internal (a provider) that the merged handler implements. */
package provide;

public interface InstanceProvider {
    Object get();
}
