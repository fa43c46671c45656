/* Stand-in for the consentmanager CMP SDK: only the members FrieBaseImplAd calls. Shows no layer: the first run "closes" the layer with the stored choice (reject all unless acceptAll is set), later runs report not opened. */
package net.consentmanager.sdk.consentlayer.model;

public final class CmpConfig {
    public static final CmpConfig INSTANCE = new CmpConfig();

    public String id = "";
    public String domain = "";
    public String appName = "";
    public String language = "";
    public int timeout;
    public boolean debugMode;

    private CmpConfig() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }
}
