/** Stand-in for a renamed library internal (text.ToStringBuilder): a toString helper whose value holders are linked from tail; shows the class name. */
package text;

public class ToStringBuilder {
    private final String className;
    public Object tail;

    public ToStringBuilder(String className) {
        this.className = className;
    }

    @Override
    public String toString() {
        return className + "{}";
    }
}
