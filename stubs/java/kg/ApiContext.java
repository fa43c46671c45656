/** Stand-in for a renamed Vungle SDK internal (kg.ApiContext): store, config and URL rewriting; plain. */
package kg;

import com.vungle.warren.h2_2;
import sg.Store;

public class ApiContext {
    public Store store;
    public h2_2 config;

    public String[] rewrite(String[] urls) {
        return new String[0];
    }
}
