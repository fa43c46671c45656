/** Stand-in for a kotlin-reflect internal (renamed): a deserialized class scope; p its supertypes, n its context, g its proto members; plain. */
package vj;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class h_2 {
    public Supertypes p;
    public Context n;
    public Members g;

    /** c() gives the supertypes. */
    public static class Supertypes {
        public Collection<Supertype> c() {
            return new ArrayList<>();
        }
    }

    /** A supertype: D() gives its member scope. */
    public static class Supertype {
        public Object D() {
            return null;
        }
    }

    /** b is the name resolver. */
    public static class Context {
        public Object b;
    }

    /** s and t list the proto functions and properties. */
    public static class Members {
        public List<Proto> s = new ArrayList<>();
        public List<Proto> t = new ArrayList<>();
    }

    /** A proto member: h is its name index. */
    public static class Proto {
        public int h;
    }
}
