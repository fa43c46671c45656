/* Stand-in for a renamed library's version value (app.version.Version): the version text. */
package app.version;

public final class Version {
    public final String text;

    public Version(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
