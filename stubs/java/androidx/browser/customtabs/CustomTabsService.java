/* Stand-in for androidx.browser's CustomTabsService (an AAR): only the connection action. */
package androidx.browser.customtabs;

public abstract class CustomTabsService {
    public static final String ACTION_CUSTOM_TABS_CONNECTION = "android.support.customtabs.action.CustomTabsService";
}
