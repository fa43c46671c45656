/* Stand-in for the VK ID SDK's renamed auth-state generator (state.StateGenerator, AAR-only). */
package state;

import prefs.PrefsStore;

public class StateGenerator {
    public StateGenerator(PrefsStore prefsStore) {
    }
}
