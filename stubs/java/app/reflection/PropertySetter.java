/* Stand-in for kotlin-reflect's renamed property setter type (app.reflection.PropertySetter): called members only. */
package app.reflection;

public interface PropertySetter<V> extends ReflectedFunction<kotlin.Unit> {
    ReflectedProperty<V> getProperty();
}
