/* Stand-in for the Play Games PC input-mapping SDK entry point: one client per process. */
package com.google.android.libraries.play.games.inputmapping;

import android.app.Activity;

public final class Input {
    private static final InputMappingClient CLIENT = new InputMappingClient();

    private Input() {
    }

    public static InputMappingClient getInputMappingClient(Activity activity) {
        return CLIENT;
    }
}
