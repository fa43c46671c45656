/* Stand-in for the VK ID SDK's auth parameters under their renamed name (AAR-only): the scopes asked for. */
package m2;

import java.util.Set;

public class j_2 {
    public final Set<String> a;

    public j_2(Set<String> scopes) {
        this.a = scopes;
    }
}
