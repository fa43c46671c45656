/** Stand-in for a renamed library internal (re.LoadListener). */
package re;

public interface LoadListener {
    void onAdLoaded();
}
