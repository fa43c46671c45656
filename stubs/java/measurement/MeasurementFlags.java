/** Stand-in for a renamed Firebase measurement internal (feature flags); plain. */
package measurement;

public final class MeasurementFlags {
    public static final Object SESSION_REFRESH = new Object();

    private MeasurementFlags() {
    }
}
