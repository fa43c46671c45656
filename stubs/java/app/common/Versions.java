/* Stand-in for a renamed library's version parser (app.common.Versions): parse wraps the text in a Version. */
package app.common;

import app.version.Version;

public final class Versions {
    private Versions() {
    }

    public static Version parse(String text) {
        return new Version(text);
    }
}
