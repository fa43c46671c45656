/** Stand-in for an AdColony internal (renamed): the rewarded sessions by zone; plain: holds none. */
package rewarded;

public class RewardedAdRegistry {
    public RewardedAdSession findByZone(String zoneId) {
        return null;
    }
}
