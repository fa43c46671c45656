/* Stand-in for a renamed library string helper: joins three parts into one text. */
package text;

public final class TextUtil {
    public static String join(String a, String b, String c) {
        return a + b + c;
    }
}
