/* Stand-in for kotlin-reflect's renamed function type (app.reflection.ReflectedFunction). */
package app.reflection;

public interface ReflectedFunction<R> extends ReflectedCallable<R> {
}
