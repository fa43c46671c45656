/** Stand-in for a kotlin-reflect internal (renamed): the JSR-305 settings; a the global level, b the migration level (may be null). */
package qi;

public class w_2 {
    public Level a;
    public Level b;

    /** A report level; b is its description. */
    public static class Level {
        public String b;
    }
}
