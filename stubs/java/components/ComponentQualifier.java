/* Stand-in for Firebase components' qualified key under its renamed name (components.ComponentQualifier, AAR-only): a qualifier annotation and a type. */
package components;

import java.util.Objects;

public final class ComponentQualifier {
    public final Class<?> qualifier;
    public final Class<?> type;

    public ComponentQualifier(Class<?> qualifier, Class<?> type) {
        this.qualifier = qualifier;
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ComponentQualifier && ((ComponentQualifier) other).qualifier == qualifier && ((ComponentQualifier) other).type == type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(qualifier, type);
    }
}
