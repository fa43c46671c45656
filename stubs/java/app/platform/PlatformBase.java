/* Stand-in for Kotlin's renamed platform-implementation base (app.platform.PlatformBase): addSuppressed by reflection, for runtimes without Throwable.addSuppressed. */
package app.platform;

import java.lang.reflect.Method;

public class PlatformBase {
    public PlatformBase(int variant) {
    }

    public void addSuppressed(Throwable cause, Throwable exception) {
        try {
            Method method = Throwable.class.getMethod("addSuppressed", Throwable.class);
            method.invoke(cause, exception);
        } catch (ReflectiveOperationException ignored) {
        }
    }
}
