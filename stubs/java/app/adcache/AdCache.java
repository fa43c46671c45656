/** Stand-in for a renamed library internal (merged-handler role on an unused path): called members only, plain. */
package app.adcache;

import app.adunits.LoadedAd;

import java.util.HashMap;
import java.util.Map;

public class AdCache {
    public Map<String, LoadedAd> ads = new HashMap<>();
}
