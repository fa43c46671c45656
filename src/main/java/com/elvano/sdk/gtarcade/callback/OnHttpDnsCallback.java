/*
 * Receives a DNS lookup result as a single string.
 */
package com.elvano.sdk.gtarcade.callback;

/**
 * HttpDNS 查询回调
 */
public interface OnHttpDnsCallback {
	void onResult(String dns);
}
