/* Stand-in for the Facebook SDK's audience setting (AAR-only). */
package com.facebook.login;

public enum DefaultAudience {
    NONE, ONLY_ME, FRIENDS, EVERYONE
}
