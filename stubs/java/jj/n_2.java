/** Stand-in for a kotlin-reflect internal (renamed): the overriding utility; c is the default instance, h(...) binds fake overrides; plain. */
package jj;

public class n_2 {
    public static final n_2 c = new n_2();

    public void h(Object name, Object members, Object defaults, Object owner, Object sink) {
    }
}
