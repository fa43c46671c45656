/* Stand-in for the Facebook SDK's activity-result router (AAR-only). The stand-in login answers at once, so results need no routing. */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }

        /** The same as create(), under the short name some callers use. */
        public static CallbackManager a() {
            return create();
        }
    }
}
