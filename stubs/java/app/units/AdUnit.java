/* Stand-in for a renamed ad SDK internal (app.units.AdUnit): used as a type only. */
package app.units;

public class AdUnit {
}
