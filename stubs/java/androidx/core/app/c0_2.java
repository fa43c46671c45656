/* Stand-in for androidx.core's renamed AudioAttributes helper (androidx.core.app.c0_2): b() new builder, c() content type, d() usage, a() build. */
package androidx.core.app;

import android.media.AudioAttributes;

public class c0_2 {
    public static AudioAttributes.Builder b() {
        return new AudioAttributes.Builder();
    }

    public static AudioAttributes.Builder c(AudioAttributes.Builder builder, int contentType) {
        return builder.setContentType(contentType);
    }

    public static AudioAttributes.Builder d(AudioAttributes.Builder builder, int usage) {
        return builder.setUsage(usage);
    }

    public static AudioAttributes a(AudioAttributes.Builder builder) {
        return builder.build();
    }
}
