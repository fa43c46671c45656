/*
 * Stand-in for the renamed Custom Tabs intent builder (t.m_2) used by AuthActivity: field b is the
 * default colour scheme (c = toolbar colour), a() builds the launcher.
 */
package t;

import customtabs.CustomTabsIntentBuilder;
import customtabs.CustomTabsLauncher;

public class m_2 {
    public final CustomTabsIntentBuilder.ColorScheme b = new CustomTabsIntentBuilder.ColorScheme();

    public CustomTabsLauncher a() {
        CustomTabsIntentBuilder builder = new CustomTabsIntentBuilder();
        builder.colorSchemeBuilder.c = b.c;
        return builder.build();
    }
}
