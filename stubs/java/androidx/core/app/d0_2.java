/* Stand-in for androidx.core's renamed NotificationCompat.Builder (androidx.core.app.d0_2): fields e title, f text, g content intent, j priority, n category, q visibility, r channel id, t the notification under construction; c(flag, on) sets a flag, b() trims text, a() builds. */
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class d0_2 {
    private final Context context;
    public Notification t = new Notification();
    public CharSequence e;
    public CharSequence f;
    public PendingIntent g;
    public int j;
    public String n;
    public int q;
    public String r;

    public d0_2(Context context, String channelId) {
        this.context = context;
        this.r = channelId;
        t.when = System.currentTimeMillis();
    }

    public static CharSequence b(CharSequence text) {
        return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
    }

    public void c(int flag, boolean on) {
        t.flags = on ? (t.flags | flag) : (t.flags & ~flag);
    }

    @SuppressWarnings("deprecation")
    public Notification a() {
        Notification.Builder builder = new Notification.Builder(context, r)
                .setWhen(t.when)
                .setSmallIcon(t.icon)
                .setContentTitle(e)
                .setContentText(f)
                .setContentIntent(g)
                .setCategory(n)
                .setVisibility(q)
                .setPriority(j);
        if (t.sound != null) {
            builder.setSound(t.sound, t.audioAttributes);
        }
        Notification notification = builder.build();
        notification.flags |= t.flags;
        return notification;
    }
}
