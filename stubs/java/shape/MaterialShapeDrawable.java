// Stand-in for Material's MaterialShapeDrawable (an outside library, not rebuilt); the members a helper
// in app.sdk.helpers.TrackingHelperKt names. Nothing in the app runs it.
package shape;

public class MaterialShapeDrawable {
    public State drawableState = new State();

    public void updateZ() {
    }

    public static class State {
        public ElevationOverlayProvider elevationOverlayProvider;
        public float parentAbsoluteElevation;
    }

    public static class ElevationOverlayProvider {
        public boolean themeElevationOverlayEnabled;
    }
}
