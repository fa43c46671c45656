/** Stand-in for the Vungle SDK's AdConfig: the play options of an ad; plain. */
package com.vungle.warren;

public class AdConfig {
}
