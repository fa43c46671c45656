/* Stand-in for a renamed Vungle MRAID internal (mraid.ViewRefresher): refresh(refresher); unreached, so it does nothing. */
package mraid;

public class ViewRefresher {
    public static void refresh(ViewRefresher refresher) {
    }
}
