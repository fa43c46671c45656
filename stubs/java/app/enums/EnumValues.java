/** Stand-in for a renamed library internal (merged-handler role on an unused path): called members only, plain. */
package app.enums;

public final class EnumValues {
    private EnumValues() {
    }

    public static int[] ordinals(int count) {
        return new int[0];
    }
}
