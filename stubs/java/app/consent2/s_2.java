/** Stand-in for a Google Play services internal (renamed into app.consent2): a task-scheduler helper. */
package app.consent2;

public class s_2 {
}
