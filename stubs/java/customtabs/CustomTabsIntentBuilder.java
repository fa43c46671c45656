/*
 * Stand-in for androidx.browser's CustomTabsIntent.Builder (renamed): builds a VIEW intent that
 * carries the toolbar colour as the Custom Tabs extra.
 */
package customtabs;

import android.content.Intent;

public class CustomTabsIntentBuilder {

    public static class ColorScheme {
        public Integer c;

        public void setToolbarColor(Integer color) {
            c = color;
        }

        public Integer getToolbarColor() {
            return c;
        }
    }

    public final ColorScheme colorSchemeBuilder = new ColorScheme();

    public ColorScheme getColorSchemeBuilder() {
        return colorSchemeBuilder;
    }

    /**
     * Sets only the session and toolbar-colour extras, while androidx's build adds more, such as
     * the instant-apps flag.
     */
    public CustomTabsLauncher build() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtra("android.support.customtabs.extra.SESSION", (android.os.Bundle) null);
        if (colorSchemeBuilder.c != null) {
            intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", colorSchemeBuilder.c.intValue());
        }
        return new CustomTabsLauncher(intent);
    }
}
