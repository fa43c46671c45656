/** Stand-in for a Kotlin metadata reader internal (renamed): members the merged handler calls, plain. */
package app.header;

public class HeaderReader {
    public HeaderKind kind;
    public int[] metadataVersion;
    public String extraString;
    public int extraInt;
}
