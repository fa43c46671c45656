/* Stand-in for the input-mapping data model: one labelled action and its controls. */
package com.google.android.libraries.play.games.inputmapping.datamodel;

public final class InputAction {
    public final String actionLabel;
    public final int uniqueId;
    public final InputControls inputControls;

    private InputAction(String actionLabel, int uniqueId, InputControls inputControls) {
        this.actionLabel = actionLabel;
        this.uniqueId = uniqueId;
        this.inputControls = inputControls;
    }

    public static InputAction create(String actionLabel, int uniqueId, InputControls inputControls) {
        return new InputAction(actionLabel, uniqueId, inputControls);
    }
}
