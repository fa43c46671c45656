/** Stand-in for a Firebase Remote Config internal (renamed): the rollouts state. */
package jc;

import java.util.Set;

public class d_2 {
    public d_2(Set<?> rollouts) {
    }
}
