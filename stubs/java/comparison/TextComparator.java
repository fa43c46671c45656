/* Stand-in for a renamed Kotlin comparison helper (comparison.TextComparator): compareValues of two texts, nulls first. */
package comparison;

public final class TextComparator {
    private TextComparator() {
    }

    public static int compareValues(String a, String b) {
        if (a == null || b == null) {
            return a == b ? 0 : a == null ? -1 : 1;
        }
        return a.compareTo(b);
    }
}
