/** Stand-in for a kotlinx-serialization internal (renamed descriptor schema-cache key): plain. */
package app.serialization;

public final class SchemaKeys {
    public static final Object namesKey = new Object();

    private SchemaKeys() {
    }
}
