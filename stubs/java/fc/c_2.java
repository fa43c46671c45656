/** Stand-in for a Firebase Remote Config internal (renamed): the client exception. */
package fc;

public class c_2 extends Exception {
    public c_2(String message, Throwable cause) {
        super(message, cause);
    }
}
