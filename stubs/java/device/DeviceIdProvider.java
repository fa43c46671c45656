/* Stand-in for the VK ID SDK's renamed device-id provider (device.DeviceIdProvider, AAR-only). */
package device;

import android.content.Context;

public class DeviceIdProvider {
    public DeviceIdProvider(Context context, DeviceIdStore store) {
    }
}
