/* Stand-in for the repackaged Gson MalformedJsonException (h5.c_2). */
package h5;

public class c_2 extends java.io.IOException {
    public c_2(String message) {
        super(message);
    }
}
