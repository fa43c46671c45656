/* Stand-in for a renamed library string helper: starts a StringBuilder with two parts. */
package strings;

public final class HttpMethodType {
    public static StringBuilder startBuilder(String a, String b) {
        return new StringBuilder(a).append(b);
    }
}
