/*
 * Stand-in for an Adjust SDK internal (renamed app.sdk.helpers.i0_2): the base-URL lists tried in
 * turn, b for GDPR and c for subscriptions, built by their caller; j() is the main list and w()
 * moves a URL that worked to its front.
 */
package app.sdk.helpers;

import java.util.ArrayList;
import java.util.List;

public final class i0_2 {
    public static ArrayList<String> b;
    public static ArrayList<String> c;
    private static ArrayList<String> main;

    private i0_2() {
    }

    public static synchronized List j() {
        if (main == null) {
            main = new ArrayList<>();
            main.add("https://app.adjust.com");
        }
        return main;
    }

    public static synchronized void w(String url) {
        if (main.indexOf(url) != 0) {
            main.remove(url);
            main.add(0, url);
        }
    }
}
