/* Stand-in for an AdColony SDK internal (renamed ads.webview.AdColonyInstance, outside SDK, not rebuilt): called members only; no AdColony runs here. */
package ads.webview;

public class AdColonyInstance {
    public int openAdViews;

    public void onAdViewsClosed() {
    }

    public rewarded.RewardedAdRegistry rewardedRegistry = new rewarded.RewardedAdRegistry();

    public final Controller controller = new Controller();

    public long heartbeatInterval;

    public boolean stopping;

    public app.callback.AdSessionManager getSessionManager() {
        return new app.callback.AdSessionManager();
    }

    public ModuleRegistry getModuleRegistry() {
        return new ModuleRegistry();
    }

    public DeviceMetrics getDeviceMetrics() {
        return new DeviceMetrics();
    }

    public ControllerLog getControllerLog() {
        return new ControllerLog();
    }

    public Storage getStorage() {
        return new Storage();
    }

    public void disable() {
    }

    public void onControllerTimeout() {
    }

    public static class Controller {
        public boolean ready;
    }

    public static class DeviceMetrics {
        public android.graphics.Rect getFullScreenRect() {
            return new android.graphics.Rect();
        }

        public android.graphics.Rect getScreenRect() {
            return new android.graphics.Rect();
        }
    }

    public static class ControllerLog {
        public void log(int level, int channel, String message, boolean flag) {
            AdLogger.log(level, channel, message, flag);
        }

        public void flush() {
        }
    }

    public static class Storage {
        public void refresh() {
        }
    }
}
