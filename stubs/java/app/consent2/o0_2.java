/** Stand-in for a Google Play services internal (renamed into app.consent2): a provider of the task scheduler. */
package app.consent2;

public interface o0_2 {
    q_2 zza_3();
}
