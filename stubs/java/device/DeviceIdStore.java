/* Stand-in for the VK ID SDK's renamed device-id store (device.DeviceIdStore, AAR-only). */
package device;

import android.content.Context;

public class DeviceIdStore {
    public DeviceIdStore(Context context) {
    }
}
