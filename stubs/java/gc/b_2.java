/* Stand-in for a renamed internal of Firebase Remote Config / FirebaseApp: only the members FrieBaseImplAd uses. There is no config server: fetch finds nothing new and the caches stay empty. */
package gc;

/** A config cache: c() is the stored container, or null when nothing was stored. */
public class b_2 {
    private c_2 container;

    public c_2 c() {
        return container;
    }
}
