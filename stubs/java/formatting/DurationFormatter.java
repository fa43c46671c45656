/* Stand-in for a renamed library string helper: joins values into text (a count with its unit, or parts of a message). */
package formatting;

public final class DurationFormatter {
    /** "<value><unit>", built in the given builder: 59 and "s" give "59s". */
    public static String format(long value, String unit, StringBuilder builder) {
        return builder.append(value).append(unit).toString();
    }

    public static String format(String a, Object b, String c, Object d) {
        return a + b + c + d;
    }
}
