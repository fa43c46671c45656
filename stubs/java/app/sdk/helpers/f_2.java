/* Stand-in for an Adjust SDK internal (renamed app.sdk.helpers.f_2): an activity package with its server kind (g) and path (c). */
package app.sdk.helpers;

public class f_2 {
    public e_2 g = e_2.DEFAULT;
    public String c = "";
}
