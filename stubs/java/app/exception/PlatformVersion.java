/* Stand-in for Kotlin's renamed Java-version probe (app.exception.PlatformVersion): the runtime's Java feature version. */
package app.exception;

public final class PlatformVersion {
    public static final Integer version = Runtime.version().feature();

    private PlatformVersion() {
    }
}
