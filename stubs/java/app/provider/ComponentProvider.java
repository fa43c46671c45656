/** Stand-in for a DI library internal (renamed): marks a class that builds a component. */
package app.provider;

public interface ComponentProvider {
}
