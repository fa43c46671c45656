/* Stand-in for the input-mapping data model: whether the mouse pans and zooms. */
package com.google.android.libraries.play.games.inputmapping.datamodel;

public final class MouseSettings {
    public final boolean enablePanning;
    public final boolean enableZooming;

    private MouseSettings(boolean enablePanning, boolean enableZooming) {
        this.enablePanning = enablePanning;
        this.enableZooming = enableZooming;
    }

    public static MouseSettings create(boolean enablePanning, boolean enableZooming) {
        return new MouseSettings(enablePanning, enableZooming);
    }
}
