/** Stand-in for Google datatransport's backend discovery service (its manifest metadata names the backends). */
package com.google.android.datatransport.runtime.backends;

public class TransportBackendDiscovery {
}
