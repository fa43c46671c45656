/* Stand-in for a renamed ad SDK internal (app.registry.AdRegistry): loaded ad units by id. */
package app.registry;

import app.units.AdUnit;

import java.util.HashMap;
import java.util.Map;

public class AdRegistry {
    public final Map<String, AdUnit> map = new HashMap<>();
}
