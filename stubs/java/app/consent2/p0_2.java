/** Stand-in for a Google Play services internal (renamed into app.consent2): a context holder; c is the context. */
package app.consent2;

public class p0_2 {
    public Object c;
}
