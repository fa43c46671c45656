// Stand-in for the attribution library's renamed handler as the deeplink task sees it (an outside SDK,
// not rebuilt). One handler object stands under four names: tracking.Dispatcher <- DeeplinkProcessor
// <- TrackingHandler <- ActivityHandler.
package app.sdk.helpers;

import config.AdjustConfig;
import device.DeviceData;

public class DeeplinkProcessor extends tracking.Dispatcher {
    public SdkLogger logger;
    public AdjustConfig adjustConfig;
    public InternalState internalState;
    public ActivityState activityState;
    public DeviceInfo deviceInfo;
    public SessionParameters sessionParameters;
    public SdkClickHandler clickHandler;
    // Read by the deeplink task into locals it does not use.
    public SdkConfig config;
    public DeviceData deviceData;
    public SessionParams sessionParams;
    public SdkPreferences preferences;

    public boolean isEnabled() {
        return internalState != null && internalState.enabled;
    }
}
