/* Stand-in for an Adjust SDK internal (renamed app.sdk.helpers.q_2): the fallback hosts (b), none here. */
package app.sdk.helpers;

public final class q_2 {
    public static String[] b = new String[0];

    private q_2() {
    }
}
