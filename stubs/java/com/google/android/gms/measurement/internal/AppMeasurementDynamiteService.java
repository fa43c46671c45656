// Stand-in for a renamed library internal that the merged multi-kind classes reference on
// paths the app does not run; called members only, doing nothing.
package com.google.android.gms.measurement.internal;

public class AppMeasurementDynamiteService {
    public analytics.AnalyticsRuntime b;
}
