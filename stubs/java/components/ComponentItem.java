/* Stand-in for a renamed library internal (components.ComponentItem): one item of a ComponentGroup. */
package components;

public class ComponentItem {
    public void release() {
    }

    public int kind;

    public Object target;
}
