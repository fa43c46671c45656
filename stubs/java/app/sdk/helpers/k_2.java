/* Stand-in for an Adjust SDK internal (renamed app.sdk.helpers.k_2): the URL strategy config (a) and the extra GDPR (c) and subscription (d) hosts, none set here. */
package app.sdk.helpers;

import java.util.List;

public final class k_2 {
    public static x_2 a;
    public static List c;
    public static List d;

    private k_2() {
    }
}
