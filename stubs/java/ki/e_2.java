/** Stand-in for a kotlin-reflect internal (renamed): a type-alias descriptor; g its storage manager, h its visibility, j()/k() its source and type parameters; plain. */
package ki;

public class e_2 {
    public Object g;
    public Object h;

    public Object j() {
        return null;
    }

    public Object k() {
        return null;
    }
}
