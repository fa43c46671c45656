/* Stand-in for a renamed Play Games services log-level ranking: a level ranks as its own number. */
package app.logging;

public final class LogLevels {
    private LogLevels() {
    }

    public static int rank(int level) {
        return level;
    }
}
