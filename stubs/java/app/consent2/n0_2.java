/** Stand-in for a Google Play services internal (renamed into app.consent2): a provider of the scheduler. */
package app.consent2;

public interface n0_2 {
    Object zza_3();
}
