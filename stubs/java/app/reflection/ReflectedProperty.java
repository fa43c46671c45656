/* Stand-in for kotlin-reflect's renamed property type (app.reflection.ReflectedProperty): called members only. */
package app.reflection;

public interface ReflectedProperty<V> extends ReflectedCallable<V> {
    PropertyGetter<V> getGetter();
}
