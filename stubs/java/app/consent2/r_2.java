/** Stand-in for a Google Play services internal (renamed into app.consent2): the scheduler. */
package app.consent2;

public class r_2 {
}
