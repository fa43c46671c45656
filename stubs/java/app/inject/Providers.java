/** Stand-in for a DI library internal (renamed): wraps a provider; here the wrapped value is the provider itself. */
package app.inject;

public final class Providers {
    private Providers() {
    }

    public static Object wrap(Object provider) {
        return provider;
    }
}
