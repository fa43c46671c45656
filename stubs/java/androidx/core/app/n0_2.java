/** Stand-in for an androidx.core internal (renamed): a request holder with fields c and h; app.sdk.helpers.HelperRequest is one. */
package androidx.core.app;

public class n0_2 {
    public Object c;
    public Object h;
}
