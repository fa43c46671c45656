/** Stand-in for a renamed library internal (merged-handler role on an unused path): called members only, plain. */
package app.adunits;

public class LoadedAd {
}
