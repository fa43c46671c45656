/** Stand-in for a consentmanager CMP internal (renamed): the DI graph's module factory singleton. */
package app.di;

public final class ModuleFactory {
    public static final ModuleFactory INSTANCE = new ModuleFactory();

    private ModuleFactory() {
    }
}
