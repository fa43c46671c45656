package app.model;

public final class Version implements Comparable {

    public final int major;

    public final int minor;

    public final String name;

    public final String label;

    public Version(int major, int minor, String name, String label)
    {
        this.major = major;
        this.minor = minor;
        this.name = name;
        this.label = label;
    }

    // Orders by major first, then by minor.
    @Override
    public final int compareTo(Object v2) {
        // Throws ClassCastException if v2 is not a Version; e.g. 2.3 against 2.1 gives 2, and 1.9
        // against 2.0 gives -1.
        var  major_diff = major - ((Version) v2).major;
        return  major_diff == 0
                ? minor - ((Version) v2).minor
                : major_diff;
    }
}
