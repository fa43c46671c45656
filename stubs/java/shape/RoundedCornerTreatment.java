// Stand-in for Material's RoundedCornerTreatment (an outside library, not rebuilt); named by a helper in
// app.sdk.helpers.TrackingHelperKt that nothing in the app runs.
package shape;

public class RoundedCornerTreatment extends com.facebook.appevents.m_2 {
}
