/** Stand-in for a kotlin-reflect internal (renamed): a class member scope; h() gives its declared members, b its class. */
package qj;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class h_2 {
    public Owner b;

    public List<Object> h() {
        return new ArrayList<>();
    }

    /** The owning class: q() gives its supertypes holder. */
    public static class Owner {
        public Supertypes q() {
            return new Supertypes();
        }
    }

    /** The supertypes holder: c() gives the supertypes. */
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
}
