/* Stand-in for the Facebook SDK's user profile (AAR-only): name and id of the signed-in user; a change is told to every ProfileTracker. */
package com.facebook;

public final class Profile {
    private static Profile current;
    private final String id;
    private final String name;

    public Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static synchronized Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile old;
        synchronized (Profile.class) {
            old = current;
            current = profile;
        }
        ProfileTracker.notifyAll(old, profile);
    }

    /** The display name. */
    public String d() {
        return name;
    }

    /** The user id. */
    public String e() {
        return id;
    }
}
