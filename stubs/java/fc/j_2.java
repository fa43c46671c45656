/* Stand-in for a renamed internal of Firebase Remote Config / FirebaseApp: only the members FrieBaseImplAd uses. There is no config server: fetch finds nothing new and the caches stay empty. */
package fc;

/** The remote-config component: c() gives the default FirebaseRemoteConfig. */
public class j_2 {
    private final b_2 config = new b_2();

    public b_2 c() {
        return config;
    }
}
