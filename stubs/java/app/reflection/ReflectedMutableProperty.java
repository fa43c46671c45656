/* Stand-in for kotlin-reflect's renamed mutable property type (app.reflection.ReflectedMutableProperty): called members only. */
package app.reflection;

public interface ReflectedMutableProperty<V> extends ReflectedProperty<V> {
    PropertySetter<V> getSetter();
}
