/* Stand-in for Firebase's FirebaseCommonRegistrar (AAR-only): a(value) gives the value as it is. */
package com.google.firebase;

public final class FirebaseCommonRegistrar {
    private FirebaseCommonRegistrar() {
    }

    public static String a(String value) {
        return value;
    }
}
