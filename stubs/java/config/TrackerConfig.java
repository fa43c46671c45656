// Stand-in for the attribution library's renamed config as its event code reads it (an outside SDK,
// not rebuilt): context, app token, environment, logger.
package config;

public class TrackerConfig {
    public Object context;
    public Object appToken;
    public Object environment;
    public Object logger;
}
