/** Stand-in for a renamed Firebase transport internal (a wall clock); plain. */
package util;

public class WallClock {
    public WallClock(int kind) {
    }
}
