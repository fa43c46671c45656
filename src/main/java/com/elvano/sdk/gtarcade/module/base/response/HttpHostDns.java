/*
 * Holds a host text and a dns text as one serializable pair, with getters and setters only.
 */
package com.elvano.sdk.gtarcade.module.base.response;

import java.io.Serializable;

public class HttpHostDns implements Serializable {
    private static final long serialVersionUID = -211525629321832005L;


    /**
     * Both fields are plain Strings. Nothing here checks their format, so either may be null.
     */
    private String host;
    private String dns;

    public String getDns() {
        return dns;
    }

    public String getHost() {
        return host;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    public void setHost(String host) {
        this.host = host;
    }
}
