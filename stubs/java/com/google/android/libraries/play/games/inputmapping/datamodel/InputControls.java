/* Stand-in for the input-mapping data model: the key codes and mouse actions of one action. */
package com.google.android.libraries.play.games.inputmapping.datamodel;

import java.util.List;

public final class InputControls {
    public final List<Integer> keycodes;
    public final List<Integer> mouseActions;

    private InputControls(List<Integer> keycodes, List<Integer> mouseActions) {
        this.keycodes = keycodes;
        this.mouseActions = mouseActions;
    }

    public static InputControls create(List<Integer> keycodes, List<Integer> mouseActions) {
        return new InputControls(keycodes, mouseActions);
    }
}
