// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package app.sdk.helpers;

public class MeasurementTask {
    public MeasurementTask(Object a0, int a1, Object a2) {}
}
