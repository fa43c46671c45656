/** Stand-in for a Mintegral (MBridge) SDK internal, com.mbridge.msdk.foundation.same.net.Aa; plain. */
package com.mbridge.msdk.foundation.same.net;

public class Aa {
}
