/** Stand-in for a Kotlin metadata reader internal (renamed): members the merged handler calls, plain. */
package app.header;

import app.metadata.ArrayValueVisitor;

public class StringArrayCollector implements ArrayValueVisitor {
    public StringArrayCollector(Object owner, int index) {
    }
}
