/*
 * Describes a lower version bound. A null minimum means no bound, which ANY holds and toString
 * prints as "any version".
 */
package app.version;

public final class VersionRange {
    public static final VersionRange ANY;
    public final Version minVersion;

    static {
        ANY = new VersionRange(null);
    }

    public VersionRange(Version version) {
        minVersion = version;
    }

    @Override
    public final String toString() {
        return minVersion == null ? "any version" : minVersion + " or higher";
    }
}
