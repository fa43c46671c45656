/* Stand-in for a renamed Play Games services log setting: the tag its log calls test. */
package common;

public final class LogConfig {
    public final Object tag;

    public LogConfig(Object tag) {
        this.tag = tag;
    }
}
