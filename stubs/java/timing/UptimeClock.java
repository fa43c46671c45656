/** Stand-in for a renamed Firebase transport internal (an uptime clock); plain. */
package timing;

public class UptimeClock {
    public UptimeClock(int kind) {
    }
}
