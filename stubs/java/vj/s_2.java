/** Stand-in for a kotlin-reflect internal (renamed): a deserialized type alias; M0() its class, N0() its expanded type, i() its default type; plain. */
package vj;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class s_2 {
    public ClassDescriptor M0() {
        return null;
    }

    public Object N0() {
        return null;
    }

    public Object i() {
        return null;
    }

    /** The expanded class: s() gives its constructors. */
    public static class ClassDescriptor {
        public Collection<Constructor> s() {
            return new ArrayList<>();
        }
    }

    /** A class constructor. */
    public static class Constructor {
        public Object annotations;
        public Receiver l;

        public Object c_5(Object substitutor) {
            return null;
        }

        public Object e() {
            return null;
        }

        public Object E() {
            return null;
        }

        public List<Receiver> n0() {
            return new ArrayList<>();
        }
    }

    /** A receiver parameter: type and M0() its value. */
    public static class Receiver {
        public Object type;

        public Object M0() {
            return null;
        }
    }
}
