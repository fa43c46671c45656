/* Stand-in for kotlin-reflect's renamed callable type (app.reflection.ReflectedCallable). */
package app.reflection;

public interface ReflectedCallable<R> {
}
