/* Stand-in for kotlin-reflect's renamed property getter type (app.reflection.PropertyGetter): called members only. */
package app.reflection;

public interface PropertyGetter<V> extends ReflectedFunction<V> {
    ReflectedProperty<V> getProperty();
}
